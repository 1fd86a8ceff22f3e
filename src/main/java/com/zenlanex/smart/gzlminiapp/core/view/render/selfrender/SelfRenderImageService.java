/*
 * Loads images for the Lynx rendering engine by sending its decode, fetch and prefetch requests
 * through Glide. Each source URL is normalized first. Sandbox URLs are mapped to absolute files
 * for the current mini app and user, asset URLs are rewritten against the current mini app's
 * package directory, and local paths become File models. enqueueDrawableLoad builds the request
 * with cache and size options taken from the request info, and hands it to a GlideImageTarget,
 * which reports the result to the Lynx listener. A shared map, keyed by request-info identity,
 * holds the target in flight for each request so that releaseImage, or a new load of the same
 * info, can clear it.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxPathMapper;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlafen.tasm.behavior.ui.background.BackgroundLayerDrawable;
import com.zenlafen.tasm.image.ImageContent;
import com.zenlafen.tasm.image.model.AnimationListener;
import com.zenlafen.tasm.image.model.ImageInfo;
import com.zenlafen.tasm.image.model.ImageLoadListener;
import com.zenlafen.tasm.image.model.ImageRequestInfo;
import com.zenlafen.tasm.image.model.ImageRequestInfoBuilder;
import com.zenlafen.tasm.service.ILynxImageService;
import com.zenlafen.tasm.service.ILynxImageServiceExtension;
import com.zenlafen.tasm.service.IServiceProvider;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * All mutable state lives in runningRequests, which is a ConcurrentHashMap. Puts from new loads
 * and removals from target callbacks and releaseImage therefore need no outside locking on this
 * shared instance.
 */
public final class SelfRenderImageService implements ILynxImageService, ILynxImageServiceExtension {
    private static final SelfRenderImageService INSTANCE = new SelfRenderImageService();
    /**
     * The single error code given to every onFailure call in this class, whether the context is
     * missing or Glide fails.
     */
    private static final int ERROR_LOAD_FAILED = -1;

    private final Loggable logger = new Tag("SelfRenderImageService");
    /**
     * Holds one Glide target per in-flight ImageRequestInfo object. An entry leaves the map on
     * release, on failure, on clear, or right after success for prefetches. A successful decode or
     * fetch keeps its entry until releaseImage or a replacing load of the same info.
     */
    private final Map<RequestKey, CustomTarget<Drawable>> runningRequests = new ConcurrentHashMap<>();

    private SelfRenderImageService() {
    }

    public static SelfRenderImageService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean canParseUrl(String src) {
        // Null, empty and whitespace-only sources are refused. Package-root-relative paths and
        // sandbox URLs are accepted before any Uri parsing.
        if (src == null || src.trim().isEmpty()) {
            return false;
        }
        if (SelfRenderAssetsPathCompat.isPackageRootRelativeUrl(src)) {
            return true;
        }
        if (src.startsWith("thingfile://")) {
            return true;
        }
        String scheme = Uri.parse(src).getScheme();
        if (scheme == null) {
            return false;
        }
        return "http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme)
                || "content".equalsIgnoreCase(scheme)
                || "android.resource".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme);
    }

    /**
     * The decoder, placeholder hash, cache choice, cache key, decode region and SR size hints are
     * accepted and ignored. Caching and sizing come only from the ImageRequestInfo, through
     * defaultRequestOptions and resolveSize.
     */
    @Override
    public void setCustomImageDecoder(Object imageSrc) {
    }

    @Override
    public void setImagePlaceHolderHash(Object imageSrc,
            Object iterations,
            Object expectedParams,
            String blurHash,
            String averageColor,
            int averageRed,
            int averageGreen,
            int averageBlue,
            int averageAlpha,
            boolean calRequired) {
    }

    @Override
    public void setImageCacheChoice(String cache, Object imageSrc) {
    }

    @Override
    public void setCacheKeyUri(Object imageSrc, Uri cacheKeyUri) {
    }

    @Override
    public void setImageDecodeRegion(Object imageSrc, Rect rect) {
    }

    @Override
    public void onLynxEnvSetup() {
    }

    @Override
    public void setImageSRSize(Object imageSrc, int width, int height) {
    }

    @Override
    public void setImageSRSize(Object imageSrc, View view) {
    }

    @Override
    public int getImageOrigin(Object imageSrc) {
        // Always reports origin 0 and offers no SR post processor.
        return 0;
    }

    @Override
    public Object getImageSRPostProcessor() {
        return null;
    }

    @Override
    public BackgroundLayerDrawable createBackgroundImageDrawable(Context context, String src) {
        // The URL is normalized here, so the background drawable receives a mapped sandbox path or
        // a rewritten asset path, never the raw source.
        return new GlideBackgroundLayerDrawable(context, normalizeUrl(src));
    }

    @Override
    public void decodeImage(ImageRequestInfo imageRequestInfo, ImageLoadListener listener) {
        Application appContext = GZLMiniAppUtil.getApplication();
        // A missing application is reported before onRequestSubmit, so the listener sees a failure
        // with no prior submit. fetchImage submits first instead.
        if (appContext == null) {
            listener.onFailure(ERROR_LOAD_FAILED, new IllegalStateException("Application context is null"));
            return;
        }
        listener.onRequestSubmit(imageRequestInfo);
        enqueueDrawableLoad(appContext, imageRequestInfo, listener, null, false);
    }

    @Override
    public void fetchImage(ImageRequestInfo imageRequestInfo,
            ImageLoadListener imageLoadListener,
            AnimationListener animationListener,
            Context context) {
        imageLoadListener.onRequestSubmit(imageRequestInfo);
        // A context supplied by the caller is preferred for Glide.with; the application context is
        // the fallback.
        Context targetContext = context != null ? context : GZLMiniAppUtil.getApplication();
        if (targetContext == null) {
            imageLoadListener.onFailure(ERROR_LOAD_FAILED, new IllegalStateException("Application context is null"));
            return;
        }
        enqueueDrawableLoad(targetContext, imageRequestInfo, imageLoadListener, animationListener, false);
    }

    @Override
    public void prefetchImage(String url, Object imageSrc, Map<String, Object> attributes) {
        Application appContext = GZLMiniAppUtil.getApplication();
        if (appContext == null) {
            return;
        }
        // A fire-and-forget warm-up with no listener and no runningRequests entry. It uses empty
        // options because there is no request info, and it is passed the normalized string rather
        // than toGlideModel's result.
        RequestManager glide = Glide.with(appContext);
        RequestBuilder<Drawable> requestBuilder = glide.load(normalizeUrl(url))
                .apply(defaultRequestOptions(null));
        requestBuilder.preload();
    }

    @Override
    public void prefetchImage(String url,
            Object imageSrc,
            Map<String, Object> attributes,
            ImageLoadListener listener) {
        Application appContext = GZLMiniAppUtil.getApplication();
        if (appContext == null) {
            listener.onFailure(ERROR_LOAD_FAILED, new IllegalStateException("Application context is null"));
            return;
        }

        ImageRequestInfo requestInfo = ImageRequestInfoBuilder.newBuilderWithSource(normalizeUrl(url)).build();
        listener.onRequestSubmit(requestInfo);
        // Passing clearOnCompletion=true makes the target remove its map entry and clear itself
        // right after it delivers success.
        enqueueDrawableLoad(appContext, requestInfo, new PrefetchLoadListener(listener), null, true);
    }

    @Override
    public void releaseImage(ImageRequestInfo imageRequestInfo) {
        // The lookup is by identity, so only the same ImageRequestInfo object that was passed to
        // decode or fetch finds its target; an equal copy finds nothing.
        RequestKey key = RequestKey.of(imageRequestInfo);
        CustomTarget<Drawable> target = runningRequests.remove(key);
        if (target instanceof GlideImageTarget) {
            GlideImageTarget glideImageTarget = (GlideImageTarget) target;
            logger.logD("releaseImage url=" + imageRequestInfo.getUrl()
                    + ", completed=" + glideImageTarget.isCompleted());
            // The target is cleared whether or not it has completed. This releases a delivered
            // resource, and cancels the Glide request of a target still loading.
            Glide.with(glideImageTarget.appContext).clear(glideImageTarget);
        } else if (target != null && GZLMiniAppUtil.getApplication() != null) {
            Glide.with(GZLMiniAppUtil.getApplication()).clear(target);
        }
    }

    @Override
    public void releaseAnimDrawable(Drawable drawable) {
        // Stops the animation first, then detaches the drawable's callback so it stops
        // invalidating the view it was drawn into.
        stopAnimation(drawable);
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    @Override
    public boolean startAnimation(Drawable drawable) {
        // Only Animatable drawables can be controlled. For any other drawable, every animation
        // method does nothing and returns false. Pause and stop are both stop(), and resume is
        // start().
        if (!supportsAnimationControl(drawable)) {
            return false;
        }
        ((Animatable) drawable).start();
        return true;
    }

    @Override
    public boolean stopAnimation(Drawable drawable) {
        return pauseAnimation(drawable);
    }

    @Override
    public boolean pauseAnimation(Drawable drawable) {
        if (!supportsAnimationControl(drawable)) {
            return false;
        }
        ((Animatable) drawable).stop();
        return true;
    }

    @Override
    public boolean resumeAnimation(Drawable drawable) {
        return startAnimation(drawable);
    }

    @Override
    public Class<? extends IServiceProvider> getServiceClass() {
        // Registers under the ILynxImageService interface, so lookups by that interface return
        // this instance.
        return ILynxImageService.class;
    }

    /**
     * This is the common path for decode, fetch and prefetch. It normalizes the URL, builds the
     * Glide request, records the target in runningRequests, and only then starts the load. Glide
     * can call the target synchronously inside into() on a memory-cache hit, and the target's
     * callbacks remove the map entry. Registering after into() could therefore leave a stale entry
     * behind.
     */
    private void enqueueDrawableLoad(Context context,
            ImageRequestInfo requestInfo,
            ImageLoadListener listener,
            AnimationListener animationListener,
            boolean clearOnCompletion) {
        String actualUrl = normalizeUrl(requestInfo.getUrl());
        RequestManager glide = Glide.with(context);
        RequestBuilder<Drawable> requestBuilder = glide.load(toGlideModel(actualUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        String message = "Glide load failed for src=" + requestInfo.getUrl()
                                + ", actualUrl=" + actualUrl;
                        if (e == null) {
                            logger.logE(message);
                        } else {
                            logger.logE(e, message);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        logger.logD("Glide load succeeded for src=" + requestInfo.getUrl()
                                + ", actualUrl=" + actualUrl
                                + ", model=" + model);
                        return false;
                    }
                })
                .apply(defaultRequestOptions(requestInfo));
        // The target and replaceRunningTarget use the application context rather than the context
        // passed to fetchImage.
        GlideImageTarget target = new GlideImageTarget(
                context.getApplicationContext(),
                requestInfo,
                listener,
                animationListener,
                clearOnCompletion
        );
        replaceRunningTarget(requestInfo, target, context.getApplicationContext());
        requestBuilder.into(target);
    }

    private String normalizeUrl(String url) {
        // A null URL becomes "", so the startsWith calls that follow cannot throw. Sandbox mapping
        // runs before asset rewriting, so a mapped thingfile URL reaches rewriteAssetUrl already
        // as an absolute path. The package directory may be null when there is no current mini
        // app.
        String normalized = url == null ? "" : url;
        normalized = toAbsoluteSandboxPath(normalized);
        normalized = SelfRenderAssetsPathCompat.rewriteAssetUrl(
                normalized,
                currentMiniAppPackageDir()
        );
        return normalized;
    }

    private String currentMiniAppPackageDir() {
        // Returns null when there is no current mini app or it has no info.
        MiniApp currentMiniApp = GZLMiniAppManager.getInstance().getCurMiniApp();
        if (currentMiniApp == null || currentMiniApp.getMiniAppInfo() == null) {
            return null;
        }
        return GZLMiniAppPackage.getMiniAppLoadPackageDirPath(currentMiniApp.getMiniAppInfo());
    }

    private String toAbsoluteSandboxPath(String src) {
        // Non-sandbox URLs pass through unchanged. Every failed step below logs the problem and
        // returns the input as given instead of throwing.
        if (!src.startsWith("thingfile://")) {
            return src;
        }
        if (!GZLFileUtils.checkPathTravel(src)) {
            logger.logE("Reject sandbox image path traversal: " + src);
            return src;
        }

        MiniApp currentMiniApp = GZLMiniAppManager.getInstance().getCurMiniApp();
        String miniAppId = currentMiniApp == null ? null : currentMiniApp.getMiniAppId();
        String uid = GZLMiniAppUtil.getUid();
        // The mapper is built per user and per mini app, so both ids are required; if either is
        // null or empty, the mapping is skipped.
        if (miniAppId == null || miniAppId.isEmpty() || uid == null || uid.isEmpty()) {
            logger.logE("Can't resolve sandbox path " + src
                    + ": miniAppId=" + miniAppId
                    + ", uid=" + uid);
            return src;
        }

        String absolutePath = GZLSandboxPathMapper.of(uid, miniAppId).toAbsolutePath(src);
        // The mapper returns null for a sandbox URL it can't resolve.
        if (absolutePath == null) {
            logger.logE("Unknown sandbox path: " + src);
            return src;
        }
        logger.logD("Replace sandbox path: " + src + " -> " + absolutePath);
        return absolutePath;
    }

    public static Object toGlideModel(String actualUrl) {
        if (actualUrl.startsWith("file://")) {
            String path = actualUrl.substring("file://".length());
            if (!path.isEmpty()) {
                return new File(path);
            }
        }
        if (SelfRenderAssetsPathCompat.isAbsoluteLocalPath(actualUrl)) {
            return new File(actualUrl);
        }
        return actualUrl;
    }

    private RequestOptions defaultRequestOptions(ImageRequestInfo requestInfo) {
        // A null info, as in the plain prefetch, gives empty options. Resizing applies only when
        // both sizes are positive, so 200x0 adds no override. With local cache off, both memory
        // and disk caching are skipped. With cache choice 0, memory cache is skipped and only
        // source data is cached on disk. Otherwise the memory cache and Glide's AUTOMATIC disk
        // strategy apply.
        RequestOptions options = new RequestOptions();
        if (requestInfo == null) {
            return options;
        }
        if (requestInfo.getResizeWidth() > 0 && requestInfo.getResizeHeight() > 0) {
            options = options.override(requestInfo.getResizeWidth(), requestInfo.getResizeHeight());
        }
        if (!requestInfo.isUseLocalCache()) {
            return options.skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (requestInfo.getCacheChoice() == 0) {
            return options.skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        return options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    private static int resolveSize(int requestedSize) {
        // Non-positive sizes become SIZE_ORIGINAL. A resize of 0x0 asks for the image's own size,
        // and 200x0 gives a target of 200 by SIZE_ORIGINAL.
        return requestedSize > 0 ? requestedSize : Target.SIZE_ORIGINAL;
    }

    public static boolean supportsAnimationControl(Drawable drawable) {
        return drawable instanceof Animatable;
    }

    private void replaceRunningTarget(ImageRequestInfo requestInfo, CustomTarget<Drawable> target, Context context) {
        // Keeps at most one target per request info. Loading the same info again clears the
        // earlier target, which fires its onLoadCleared. That callback uses remove(key, this), so
        // it cannot evict the new target that was just put here.
        CustomTarget<Drawable> previous = runningRequests.put(RequestKey.of(requestInfo), target);
        if (previous != null) {
            Glide.with(context).clear(previous);
        }
    }

    // Compares request infos by identity, not by content.
    public static final class RequestKey {
        /**
         * The field is held only for identity comparison; its contents are never read.
         */
        private final ImageRequestInfo requestInfo;

        private RequestKey(ImageRequestInfo requestInfo) {
            this.requestInfo = requestInfo;
        }

        public static RequestKey of(ImageRequestInfo requestInfo) {
            return new RequestKey(requestInfo);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RequestKey)) {
                return false;
            }
            return requestInfo == ((RequestKey) obj).requestInfo;
        }

        @Override
        public int hashCode() {
            // identityHashCode pairs with the == check in equals, so two distinct infos with equal
            // content get separate map entries.
            return System.identityHashCode(requestInfo);
        }
    }

    /**
     * The delivery point for one load. It turns the Glide drawable into Lynx ImageContent and
     * listener calls, and keeps its runningRequests entry in step. Its fixed size comes from the
     * request's resize values through resolveSize, so Glide never waits for a view to be measured.
     */
    public final class GlideImageTarget extends CustomTarget<Drawable> {
        private final Context appContext;
        private final ImageRequestInfo requestInfo;
        private final ImageLoadListener imageLoadListener;
        private final AnimationListener animationListener;
        private final boolean clearOnCompletion;
        /**
         * Set only on success, and read by releaseImage for logging.
         */
        private boolean completed;
        private boolean isCompleted() {
            return completed;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            completed = true;
            boolean animatable = supportsAnimationControl(resource);
            // Auto-play starts an animatable resource before onSuccess, so the animation listener
            // hears onAnimationStart before the load listener hears success. A non-animatable
            // resource never calls the animation listener.
            if (animatable && requestInfo.isAutoPlay()) {
                startAnimation(resource);
                if (animationListener != null) {
                    animationListener.onAnimationStart(resource);
                }
            }

            // Drawables with no intrinsic size report -1, which is clamped to 0 here.
            ImageInfo imageInfo = new ImageInfo(
                    Math.max(resource.getIntrinsicWidth(), 0),
                    Math.max(resource.getIntrinsicHeight(), 0),
                    animatable
            );

            logger.logD("target onResourceReady url=" + requestInfo.getUrl()
                    + ", resource=" + resource.getClass().getSimpleName()
                    + ", width=" + imageInfo.getWidth()
                    + ", height=" + imageInfo.getHeight());
            imageLoadListener.onSuccess(new ImageContent(new GlideReleasableImage(resource)), requestInfo, imageInfo);
            // Only prefetch targets drop their entry and clear themselves here. Decode and fetch
            // targets stay registered until releaseImage.
            if (clearOnCompletion) {
                runningRequests.remove(RequestKey.of(requestInfo));
                Glide.with(appContext).clear(this);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            logger.logE("target onLoadFailed url=" + requestInfo.getUrl()
                    + ", errorDrawable=" + (errorDrawable == null ? "null" : errorDrawable.getClass().getSimpleName()));
            // remove(key, this) takes out the entry only if it still points to this target, so a
            // newer load of the same info is kept. The listener gets a generic exception rather
            // than Glide's cause.
            runningRequests.remove(RequestKey.of(requestInfo), this);
            imageLoadListener.onFailure(
                    ERROR_LOAD_FAILED,
                    new IllegalStateException("Glide load failed: " + requestInfo.getUrl())
            );
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            logger.logD("target onLoadCleared url=" + requestInfo.getUrl());
            // Runs when Glide clears this target, including clears from replaceRunningTarget and
            // releaseImage. The remove is conditional for the same reason as in onLoadFailed.
            runningRequests.remove(RequestKey.of(requestInfo), this);
        }

        private GlideImageTarget(Context appContext,
                ImageRequestInfo requestInfo,
                ImageLoadListener imageLoadListener,
                AnimationListener animationListener,
                boolean clearOnCompletion) {
            super(
                    SelfRenderImageService.resolveSize(requestInfo.getResizeWidth()),
                    SelfRenderImageService.resolveSize(requestInfo.getResizeHeight())
            );
            this.appContext = appContext;
            this.requestInfo = requestInfo;
            this.imageLoadListener = imageLoadListener;
            this.animationListener = animationListener;
            this.clearOnCompletion = clearOnCompletion;
        }
    }

    // Forwards results but not the submit event, which the prefetch caller has already reported.
    public static final class PrefetchLoadListener implements ImageLoadListener {
        private final ImageLoadListener delegate;

        private PrefetchLoadListener(ImageLoadListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onRequestSubmit(ImageRequestInfo requestInfo) {
        }

        @Override
        public void onSuccess(ImageContent imageContent, ImageRequestInfo requestInfo, ImageInfo imageInfo) {
            delegate.onSuccess(imageContent, requestInfo, imageInfo);
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            delegate.onFailure(code, throwable);
        }

        @Override
        public void onImageMonitorInfo(JSONObject monitorInfo) {
            delegate.onImageMonitorInfo(monitorInfo);
        }
    }
}
