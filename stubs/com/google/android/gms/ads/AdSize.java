// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an ad's width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    // Sizes the ad chooses itself are negative, so no view mistakes them for a real size.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
