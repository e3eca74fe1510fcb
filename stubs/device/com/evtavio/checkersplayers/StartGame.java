// Device stand-in for Robolectric: the start program; runs AndroidLauncher on the stand-in and prints the main menu.
package com.evtavio.checkersplayers;

import static org.junit.Assert.assertTrue;

import com.evtavio.checkersplayers.demo.AndroidLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Run: mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class StartGame {
    @Test
    public void start() {
        Device device = Device.start(AndroidLauncher.class);
        boolean menu = device.waitUntil(() -> device.screen() != null
                && device.screen().getClass().getSimpleName().equals("MainMenuScreen"), 10);
        if (menu) device.waitFor(1); // let the menu's fade-in finish
        System.out.println(device.describe());
        assertTrue("the main menu did not show within 10 s", menu);
    }
}
