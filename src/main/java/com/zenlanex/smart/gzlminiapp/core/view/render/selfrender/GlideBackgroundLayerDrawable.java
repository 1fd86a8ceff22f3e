/*
 * Loads an image from url and draws it as a background layer stretched to this layer's bounds.
 * onAttach starts a load, onDetach cancels it and drops the image, and onSizeChanged restarts it
 * with the new size only while attached. The anonymous target's callbacks are the only place that
 * set drawable, and each then calls invalidateSelf so the host redraws.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.zenlafen.tasm.behavior.ui.background.BackgroundLayerDrawable;

import com.bumptech.glide.request.target.CustomTarget;

final class GlideBackgroundLayerDrawable extends BackgroundLayerDrawable {
    private final Context appContext;
    private final String url;
    private CustomTarget<Drawable> target;
    private Drawable drawable;
    private boolean attached;
    /**
     * Integer.MIN_VALUE marks an unknown size, which onSizeChanged uses for any non-positive
     * dimension.
     */
    private int targetWidth = Integer.MIN_VALUE;
    private int targetHeight = Integer.MIN_VALUE;

    public GlideBackgroundLayerDrawable(Context context, String url) {
        this.appContext = context.getApplicationContext();
        this.url = url;
    }

    /**
     * Clears the current target's request, then forgets it so a later
     * load starts from scratch.
     */
    private void clearTarget() {
        if (target != null) {
            Glide.with(appContext).clear(target);
            target = null;
        }
    }

    /**
     * Always discards any earlier target and builds a new one sized targetWidth by targetHeight,
     * so a finished image is requested again.
     */
    private void startLoadIfNeeded() {
        clearTarget();
        target = new CustomTarget<Drawable>(targetWidth, targetHeight) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                if (drawable != null) {
                    drawable.setCallback(null);
                }
                drawable = placeholder;
                invalidateSelf();
            }

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                GlideBackgroundLayerDrawable.this.drawable = drawable;
                // Sharing this layer's callback lets the loaded drawable, for example an animated
                // one, ask the same host to redraw.
                GlideBackgroundLayerDrawable.this.drawable.setCallback(getCallback());
                invalidateSelf();
            }
        };
        RequestBuilder<Drawable> builder = Glide.with(appContext).load(url);
        builder.into(target);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        Rect bounds = getBounds();
        drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        drawable.draw(canvas);
    }

    @Override
    public int getImageHeight() {
        // Math.max clamps the -1 that a drawable without an intrinsic size reports to 0.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    public int getImageWidth() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    @Override
    public boolean isReady() {
        return drawable != null;
    }

    @Override
    public void onAttach() {
        attached = true;
        startLoadIfNeeded();
    }

    @Override
    public void onDetach() {
        attached = false;
        clearTarget();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        drawable = null;
        invalidateSelf();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Any non-positive size counts as unknown, so (0, -5) followed by (-1, 0) changes nothing
        // and returns early.
        int width2 = width <= 0 ? Integer.MIN_VALUE : width;
        int height2 = height <= 0 ? Integer.MIN_VALUE : height;
        if (width2 == targetWidth && height2 == targetHeight) {
            return;
        }
        targetWidth = width2;
        targetHeight = height2;
        // While detached only the size is stored, and the next onAttach loads at that size.
        if (attached) {
            startLoadIfNeeded();
        }
    }
}
