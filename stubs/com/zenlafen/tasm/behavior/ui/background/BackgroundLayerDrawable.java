/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): one layer of an
 * element's background image, a drawable that the background draws in its bounds; the engine
 * tells it when it is attached to or detached from its element and when its size changes.
 */
package com.zenlafen.tasm.behavior.ui.background;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BackgroundLayerDrawable extends Drawable {
    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract boolean isReady();

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
