/*
 * Wraps a drawable as a releasable image and also exposes its Bitmap when it is a BitmapDrawable,
 * otherwise null. release stops an animated drawable and drops both references, so both getters
 * then return null.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenlafen.tasm.image.ReleasableImage;

public final class GlideReleasableImage implements ReleasableImage {
    private Bitmap bitmap;
    private Drawable drawable;

    public GlideReleasableImage(Drawable drawable) {
        this.drawable = drawable;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void release() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        drawable = null;
        bitmap = null;
    }
}
