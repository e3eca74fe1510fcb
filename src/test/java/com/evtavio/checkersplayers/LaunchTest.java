/*
 * Starts the Android launcher under Robolectric with GLES20 shadowed, waits with a limit of 10 for
 * the main menu to become the current screen, and checks that each of six named menu buttons can
 * be found.
 */
package com.evtavio.checkersplayers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtavio.checkersplayers.demo.AndroidLauncher;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class LaunchTest {

    @Test
    public void launcherStartsIntoTheMainMenuWithItsButtons() {
        Device device = Device.start(AndroidLauncher.class);
        assertTrue(device.waitUntil(() -> device.screen() instanceof MainMenuScreen, 10));
        // The names passed to find here are how the test locates the menu buttons on the stage.
        for (String button : new String[] {"one-player-button", "two-player-button", "online-button",
                "small-button-rank", "small-button-facebook", "small-button-twitter"})
            assertNotNull(button, device.find(button));
    }
}
