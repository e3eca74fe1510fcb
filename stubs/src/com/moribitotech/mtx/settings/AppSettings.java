// Stand-in for the MTX framework's AppSettings: the screen size and the ratios of the world to the 480x800 design size.
package com.moribitotech.mtx.settings;

public class AppSettings {

    public static float SCREEN_W, SCREEN_H;
    private static float worldW, worldH, targetW = 480, targetH = 800;

    /**
     * The screen size, the world size that actors are laid out in, and the design size that the
     * ratios compare the world with.
     */
    public static void setUp(float screenW, float screenH, float worldWidth, float worldHeight,
            float targetWidth, float targetHeight) {
        SCREEN_W = screenW;
        SCREEN_H = screenH;
        worldW = worldWidth;
        worldH = worldHeight;
        targetW = targetWidth;
        targetH = targetHeight;
    }

    public static float getWorldPositionXRatio() {
        return worldW / targetW;
    }

    public static float getWorldPositionYRatio() {
        return worldH / targetH;
    }

    /** Sizes follow the smaller ratio, so a design-sized actor fits both ways. */
    public static float getWorldSizeRatio() {
        return Math.min(getWorldPositionXRatio(), getWorldPositionYRatio());
    }
}
