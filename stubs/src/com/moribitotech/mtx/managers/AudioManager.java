// Stand-in for the MTX framework's AudioManager: plays sounds while the sound setting is on.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Sound;

public class AudioManager {

    public void playSound(Sound sound, float volume) {
        if (SettingsManager.isSoundOn() && sound != null) {
            sound.play(volume);
        }
    }
}
