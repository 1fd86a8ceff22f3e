/*
 * Glide RequestListener for bitmap loads that passes failure and success on to the
 * ImageLoadListener in listener, which must be set before the request finishes. Both callbacks
 * return false, so Glide still hands the result or the error to its target as usual.
 */
package com.solvivik.smart.impl;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvivik.smart.api.ImageLoadListener;

public class ImageLoader$3 implements RequestListener<Bitmap> {
    public ImageLoadListener listener;
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        listener.onError(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        listener.onSuccess(resource);
        return false;
    }
}
