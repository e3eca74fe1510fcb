// Stand-in for the MTX framework's SettingsManager: preference values in libGDX Preferences and the sound switch.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SettingsManager {

    private static final String PREFS_NAME = "settings";
    private static boolean sound = true;

    private static Preferences prefs() {
        return Gdx.app.getPreferences(PREFS_NAME);
    }

    public static boolean getBooleanPrefValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBooleanPrefValue(String key, boolean value) {
        prefs().putBoolean(key, value).flush();
    }

    public static String getStringPrefValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringPrefValue(String key, String value) {
        prefs().putString(key, value).flush();
    }

    public static void setSound(boolean isSoundOn) {
        sound = isSoundOn;
    }

    public static boolean isSoundOn() {
        return sound;
    }
}
