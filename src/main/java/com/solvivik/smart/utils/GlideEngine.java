/*
 * Supplies PictureSelector's ImageEngine with Glide-based loaders through one lazily created
 * shared instance. Every method first checks the context with
 * ActivityCompatHelper.assertValidRequest and silently does nothing when that check fails. Without
 * this check a request could start for an activity that is already finishing. The loaders differ
 * only in the fixed sizes, transformations and placeholder drawables they pass. pauseRequests and
 * resumeRequests act on the same context's requests as a pair.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.solvivik.tuya.R;

public class GlideEngine implements ImageEngine {
    public static GlideEngine instance;

    public static GlideEngine getInstance() {
        // Checked once without the lock for speed, then again inside it, so two threads racing
        // here still create only one engine.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
    /**
     * 加载相册目录上不带白色背景、已选样式
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 承载ImageView
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are requested at a fixed 180 by 180 with a 0.5f factor. CenterCrop and
        // RoundedCorners(8) are passed together, with the crop listed first, and
        // R.drawable.ps_image_placeholder is given as the placeholder.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载单张图片
     *
     * @param context   上下文
     * @param url       图片url
     * @param imageView 承载ImageView
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Only the url and target view are given, with no size, transformation or placeholder.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 按指定尺寸加载图片
     *
     * @param context            上下文
     * @param imageView          承载图片ImageView
     * @param url                资源url
     * @param maxWidth           加载图片的最大宽度
     * @param maxHeight          加载图片的最大高度
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // maxWidth and maxHeight go straight into the request, so the caller sets the bound.
        Glide.with(context).load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路劲url
     * @param imageView 承载ImageView
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells use a fixed 200 by 200 request and R.drawable.icon_placeholder_9 as the
        // placeholder.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.icon_placeholder_9)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Requests paused here stay paused until resumeRequests is called for the same context.
        Glide.with(context).pauseRequests();
    }


    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }


}
