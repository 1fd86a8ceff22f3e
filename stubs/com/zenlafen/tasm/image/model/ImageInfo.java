/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a loaded image's size and whether it animates.
 */
package com.zenlafen.tasm.image.model;

public class ImageInfo {
    private final int width;
    private final int height;
    private final boolean animated;

    public ImageInfo(int width, int height, boolean animated) {
        this.width = width;
        this.height = height;
        this.animated = animated;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAnimated() {
        return animated;
    }
}
