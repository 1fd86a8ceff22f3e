/*
 * Implements BaseNetworkImage on Glide, loading URLs, drawable resources or in-memory bitmaps into
 * an ImageView, with circle, rounded-corner and size-limited variants. Most methods start from one
 * of the build*Request helpers, which share the same skip, cache and placeholder chain, then apply
 * either the shared requestOptions or a RequestOptions made for that call. The rounded-corner URL
 * loaders instead load a Bitmap and wrap it in a RoundedBitmapDrawable inside their own target.
 */
package com.solvivik.smart.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.solvivik.smart.api.BaseNetworkImage;
import com.solvivik.smart.api.ImageLoadListener;
import com.solvivik.tuya.R;

/**
 * 图片加载的实现
 */
public class ImageLoader extends BaseNetworkImage {
    public static ImageLoader instance;
    /**
     * Created in the constructor with WebP as the encode format and reused by loadImage,
     * loadWithPlaceholderAndError, loadResource and loadLimitedSize.
     */
    public RequestOptions requestOptions;

    public ImageLoader() {
        requestOptions=new RequestOptions().encodeFormat(Bitmap.CompressFormat.WEBP);
    }

    public static ImageLoader getInstance() {
        return instance == null ? new ImageLoader() : instance;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        buildUrlRequest(imageView, url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadCircle(String url, ImageView imageView) {
        buildUrlRequest(imageView, url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    @Override
    public void loadCircleWithPlaceholder(String url, ImageView imageView, int placeholder) {
        // The circle crop and the resource id travel in one RequestOptions, and the same
        // placeholder id is passed to both error and placeholder.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop()).error(placeholder).placeholder(placeholder);
        buildUrlRequest(imageView, url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadWithPlaceholderAndError(String url, ImageView imageView, int placeholder, int error) {
        // Unlike loadCircleWithPlaceholder, the ids are chained on the builder after the shared
        // options, placeholder to placeholder and error to error.
        buildUrlRequest(imageView, url)
                .apply(requestOptions)
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    @Override
    public void loadResource(int imageResource, ImageView imageView) {
        buildResourceRequest(imageView, imageResource)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadWithCorners(String url, ImageView imageView, GranularRoundedCorners corner) {
        // Wraps the caller's GranularRoundedCorners so it is applied as a bitmap transform; this
        // loader builds its own request instead of using buildUrlRequest.
        MultiTransformation multiTransformation = new MultiTransformation<>(corner);
        RequestOptions options = new RequestOptions().frame(0L).centerCrop();
        RequestManager requestManager = Glide.with(imageView.getContext());
        // options is applied to this request right after load(url), as are the corner transform
        // and icon_placeholder.
        requestManager
                .load(url)
                .apply(options)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .error(R.drawable.icon_placeholder)
                .placeholder(R.drawable.icon_placeholder)
                .into(imageView);

    }

    @Override
    public void loadRoundedCorners(String url, ImageView imageView, int radius) {
        // Loads as a Bitmap so the target gets raw pixels it can wrap; Glide runs the center crop,
        // and the rounding happens only when the bitmap is shown.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.icon_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // The super call shows the plain bitmap first, then the next lines replace
                        // it with a rounded drawable over the same bitmap, with radius in pixels.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadLimitedSize(String url, ImageView imageView) {
        // The chain starts from a copy of the shared requestOptions field, adding the size value and
        // R.drawable.icon_placeholder for both error and placeholder.
        buildUrlRequest(imageView, url)
                .apply(requestOptions.clone().frame(4000000L)//相当于2000*2000
                        .centerCrop().error(R.drawable.icon_placeholder).placeholder(R.drawable.icon_placeholder))
                .into(imageView);
    }

    @Override
    public void loadBitmapWithRadius(Bitmap bitmap, ImageView imageView, int radius) {
        // Radius 0 skips the RoundedCorners transform entirely and shows the bitmap as it is.
        if (radius == 0) {
            buildBitmapRequest(imageView, bitmap).into(imageView);
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        buildBitmapRequest(imageView, bitmap).apply(options)
                .into(imageView);
    }

    @Override
    public void loadRoundedCornersWithPlaceholder(String url, ImageView imageView, int radius, int placeHolderResId) {
        // Same flow as loadRoundedCorners, except that the caller's resource id replaces
        // icon_placeholder.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeHolderResId)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 根据资源创建RequestBuilder
     */
    public final RequestBuilder<Drawable> buildResourceRequest(ImageView imageView, int imageResource) {
        // The three build helpers share one chain and differ only in the model passed to load, so
        // a change to caching or to the icon_placeholder_9 default must be made in all three.
        return Glide.with(imageView.getContext())
                .load(imageResource)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.icon_placeholder_9);
    }

    /**
     * 根据地址创建RequestBuilder
     */
    public final RequestBuilder<Drawable> buildUrlRequest(ImageView imageView, String url) {
        return Glide.with(imageView.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.icon_placeholder_9);
    }

    /**
     * Loads the picture at url into imageView as a bitmap and tells listener how it went. The
     * request listener reports failure and success to listener; both callbacks return false, so
     * Glide still hands the result or the error to its target as usual.
     */
    public void loadBitmap(String url, ImageView imageView, ImageLoadListener listener) {
        Glide.with(imageView.getContext()).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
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
        }).into(imageView);
    }

    /**
     * Drawable counterpart of loadBitmap: it reports onError with the GlideException, which may be
     * null, and onSuccess with the loaded Drawable to listener. Returning false from both leaves
     * Glide to update the target itself.
     */
    public void loadImage(String url, ImageView imageView, ImageLoadListener listener) {
        buildUrlRequest(imageView, url).listener(new RequestListener<Drawable>() {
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
        }).into(imageView);
    }

    public final RequestBuilder<Drawable> buildBitmapRequest(ImageView imageView, Bitmap bitmap) {
        return Glide.with(imageView.getContext())
                .load(bitmap)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.icon_placeholder_9);
    }


}
