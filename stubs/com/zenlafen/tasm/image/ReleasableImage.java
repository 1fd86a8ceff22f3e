/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): an image that an image
 * service hands to the engine, which reads its bitmap or drawable and releases it when done.
 */
package com.zenlafen.tasm.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ReleasableImage {
    Bitmap getBitmap();

    Drawable getDrawable();

    void release();
}
