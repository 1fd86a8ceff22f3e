/*
 * How the app loads images from the network, resources or bitmaps into image views.
 */
package com.solvivik.smart.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

/**
 * Every load method takes a source and the target ImageView. Subclasses decide how the image is
 * fetched and shaped. The int placeholder and error arguments are drawable resource ids, and
 * radius values are corner radii.
 */
public abstract class BaseNetworkImage {
    public abstract void loadImage(String url, ImageView imageView);

    public abstract void loadCircle(String url, ImageView imageView);

    public abstract void loadCircleWithPlaceholder(String url, ImageView imageView, int placeholder);

    public abstract void loadWithPlaceholderAndError(String url, ImageView imageView, int placeholder, int error);

    public abstract void loadResource(int imageResource, ImageView imageView);

    /**
     * GranularRoundedCorners is the Glide transformation that carries one radius per corner, so
     * each corner can differ.
     */
    public abstract void loadWithCorners(String url, ImageView imageView, GranularRoundedCorners corner);

    public abstract void loadRoundedCorners(String url, ImageView imageView, int radius);

    public abstract void loadLimitedSize(String url, ImageView imageView);

    /**
     * Takes a Bitmap already in memory instead of a URL, rounded by radius.
     */
    public abstract void loadBitmapWithRadius(Bitmap bitmap, ImageView imageView, int radius);

    public abstract void loadRoundedCornersWithPlaceholder(String url, ImageView imageView, int radius, int placeHolderResId);
}
