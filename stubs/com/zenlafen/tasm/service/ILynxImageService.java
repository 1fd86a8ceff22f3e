/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the service that loads images for the engine's
 * image elements and background images.
 */
package com.zenlafen.tasm.service;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenlafen.tasm.behavior.ui.background.BackgroundLayerDrawable;
import com.zenlafen.tasm.image.model.AnimationListener;
import com.zenlafen.tasm.image.model.ImageLoadListener;
import com.zenlafen.tasm.image.model.ImageRequestInfo;

import java.util.Map;

public interface ILynxImageService extends IServiceProvider {
    boolean canParseUrl(String src);

    BackgroundLayerDrawable createBackgroundImageDrawable(Context context, String src);

    void decodeImage(ImageRequestInfo imageRequestInfo, ImageLoadListener listener);

    void fetchImage(ImageRequestInfo imageRequestInfo, ImageLoadListener imageLoadListener,
            AnimationListener animationListener, Context context);

    void prefetchImage(String url, Object imageSrc, Map<String, Object> attributes);

    void prefetchImage(String url, Object imageSrc, Map<String, Object> attributes, ImageLoadListener listener);

    void releaseImage(ImageRequestInfo imageRequestInfo);

    void releaseAnimDrawable(Drawable drawable);

    boolean startAnimation(Drawable drawable);

    boolean stopAnimation(Drawable drawable);

    boolean pauseAnimation(Drawable drawable);

    boolean resumeAnimation(Drawable drawable);
}
