/*
 * Drawable counterpart of the bitmap listener: it reports onError with the GlideException, which
 * may be null, and onSuccess with the loaded Drawable to listener. Returning false from both
 * leaves Glide to update the target itself.
 */
package com.solvivik.smart.impl;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvivik.smart.api.ImageLoadListener;

public class ImageLoader$4 implements RequestListener<Drawable> {
    public ImageLoadListener listener;
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        listener.onError(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        listener.onSuccess(resource);
        return false;
    }
}
