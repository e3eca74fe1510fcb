// Plain stand-in for Google Mobile Ads: AdSize, the size of a banner.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The size of a banner in dp. FULL_WIDTH means the width of the parent; AUTO_HEIGHT means
 * 50 dp.
 */
public final class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private static final int AUTO_HEIGHT_DP = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        if ((width < 0 && width != FULL_WIDTH) || (height < 0 && height != AUTO_HEIGHT)) {
            throw new IllegalArgumentException("Invalid ad size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullWidth() {
        return width == FULL_WIDTH;
    }

    public boolean isAutoHeight() {
        return height == AUTO_HEIGHT;
    }

    /** The width in pixels; a full-width size takes the whole screen width. */
    public int getWidthInPixels(Context context) {
        if (isFullWidth()) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        int dp = isAutoHeight() ? AUTO_HEIGHT_DP : height;
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return (isFullWidth() ? "FULL_WIDTH" : String.valueOf(width)) + "x"
                + (isAutoHeight() ? "AUTO_HEIGHT" : String.valueOf(height));
    }
}
