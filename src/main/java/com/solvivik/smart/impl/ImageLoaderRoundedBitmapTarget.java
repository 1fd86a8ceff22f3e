/*
 * BitmapImageViewTarget that first sets the standard bitmap, then replaces it on imageView with a
 * RoundedBitmapDrawable built from the same bitmap. setResource reads imageView and size, so both
 * fields must be assigned before Glide delivers a result.
 */
package com.solvivik.smart.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoaderRoundedBitmapTarget extends BitmapImageViewTarget {
    public ImageView imageView;
    public int size;
    @Override
    public void setResource(Bitmap resource) {
        super.setResource(resource);
        Drawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
        circularBitmapDrawable.setBounds(size, size, size, size);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

    protected ImageLoaderRoundedBitmapTarget(ImageView imageView, int size) {
        super(imageView);
        this.imageView = imageView;
        this.size = size;
    }
}
