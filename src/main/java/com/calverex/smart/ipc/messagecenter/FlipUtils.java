/*
 * Loads camera images through Glide, optionally decrypting them with a key and transforming them
 * with a CameraPostprocessor, and maps a CameraFlipMode to rotation degrees. The five- and
 * six-argument showImageWithFlip overloads funnel into the full one. That one moves to the main
 * thread through MAIN_HANDLER, skips views whose Activity is finishing or destroyed, and builds
 * the request from buildModel and buildOptions. showImageFlip uses the same two builders but loads
 * a bare Bitmap against the application context and reports only its size or a failure.
 * getDeviceFlipType reads device data points to give callers a CameraFlipMode.
 */
package com.calverex.smart.ipc.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.calverex.glide.model.DecryptImageModel;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.utils.AppUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Utility class for handling image flipping and loading with decryption support.
 * Handles main-thread checking internally and provides overloads without optional parameters.
 */
public class FlipUtils {

    /**
     * Bound to the main looper so that calls made on background threads can be re-posted and run
     * where views may be touched.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Converts a model (url or decrypted model) to a Glide model.
     * Returns a String if no encryption, or a DecryptImageModel if key provided.
     */
    private static Object buildModel(String url, byte[] key) {
        // Any non-null key switches to a DecryptImageModel so the load decrypts the data; with a
        // null key the raw URL string is the model.
        if (key == null) {
            return url;
        } else {
            return new DecryptImageModel(url, key, true);
        }
    }

    /**
     * Builds RequestOptions with optional encryption, transformation, placeholder, and error.
     */
    private static RequestOptions buildOptions(byte[] key, CameraPostprocessor postprocessor,
                                               Drawable placeholder, Drawable error) {
        // Each option is added only when its argument is non-null, and each call's returned
        // options replace the previous ones, so with all four arguments null the result is a
        // default RequestOptions.
        RequestOptions options = new RequestOptions();
        if (key != null) {
            // Added only for encrypted loads, matching the DecryptImageModel that buildModel picks
            // for the same key.
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (postprocessor != null) {
            options = options.transform(postprocessor);
        }
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        }
        if (error != null) {
            options = options.error(error);
        }
        return options;
    }

    /**
     * Converts CameraFlipMode to rotation degrees.
     */
    public static int flipTypeToDegrees(CameraFlipMode flipType) {
        // Any other mode, including null, yields 0; for example ROTATE270 gives 270 and CLOSE
        // gives 0.
        if (flipType == CameraFlipMode.ROTATE90) {
            return 90;
        } else if (flipType == CameraFlipMode.ROTATE180) {
            return 180;
        } else if (flipType == CameraFlipMode.ROTATE270) {
            return 270;
        }
        return 0;
    }

    /**
     * Gets the current flip mode for a device.
     */
    public static CameraFlipMode getDeviceFlipType(String devId) {
        boolean flip = DpStaticHelper.isDPSupport(devId, "ipc_flip");
        if (flip) {
            return CameraFlipMode.CLOSE;
        } else {
            // The current "ipc_player_flip" value is fetched as a String and turned into a mode by
            // CameraFlipMode.parse.
            String flipByte = DpStaticHelper.getCurrentValue(devId, "ipc_player_flip", String.class);
            return CameraFlipMode.parse(flipByte);
        }
    }

    /**
     * Checks if the Activity host of a view is still alive.
     * Used to avoid loading images into destroyed views.
     */
    private static boolean isHostAlive(View view) {
        if (view == null) return false;
        Context c = view.getContext();
        // Walks the wrapper chain through getBaseContext until an Activity turns up, because a
        // view's context may wrap the Activity rather than be it.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity a = (Activity) c;
                // Both checks are needed: a finishing Activity is not yet destroyed, and loading
                // into either would target a view that is going away.
                return !a.isFinishing() && !a.isDestroyed();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        // If we can't find Activity, still proceed
        return true;
    }

    /**
     * Checks if current thread is the main thread.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Loads the image as a bitmap and reports its size or the failure to the listener.
     */
    public static void showImageFlip(String imageUrl,
                                     final byte[] encryptKey,
                                     GlideDecryptImageView.EncryptImageViewLoadListener listener) {
        try {
            Context context = AppUtils.getContext();
            // An empty URL or a missing app context is reported at once on the calling thread,
            // before any Glide work starts.
            if (context == null || TextUtils.isEmpty(imageUrl)) {
                if (listener != null) {
                    listener.onFailure(new IllegalArgumentException("Image url or context is empty"));
                }
                return;
            }

            // Uses the application context, so the load is tied to no Activity and no view; the
            // result goes only to the listener.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(buildModel(imageUrl, encryptKey))
                    .apply(buildOptions(encryptKey, null, null, null));

            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        // Only the decoded bitmap's width and height reach the listener; the
                        // bitmap itself is not passed on.
                        listener.onFinalImageSet(resource.getWidth(), resource.getHeight());
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (listener != null)
                        listener.onFailure(new GlideException("Image load failed"));
                }
            };

            requestBuilder.into(target);
        } catch (Exception e) {
            // Exceptions thrown while building the request are caught here and passed to the
            // listener as failures instead of reaching the caller.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }

    /**
     * Loads an image rotated by the degrees of the given flip mode.
     */
    public static void showImageWithFlip(GlideDecryptImageView imageView, String imageUrl, byte[] encryptKey,
                                         CameraFlipMode cameraFlipMode) {
        // Hands the URL, key and degrees straight to the view's setImageURI, bypassing the null,
        // main-thread and lifecycle checks of the full overload below.
        imageView.setImageURI(imageUrl, encryptKey, flipTypeToDegrees(cameraFlipMode));
    }

    /**
     * Loads an image with flip support (without placeholder or error).
     */
    public static void showImageWithFlip(GlideDecryptImageView imageView, String imageUrl, byte[] encryptKey,
                                         CameraFlipMode cameraFlipMode, CameraPostprocessor postprocessor) {
        // Delegates with null placeholder and error, so an empty URL leaves the view with a null
        // drawable.
        showImageWithFlip(imageView, imageUrl, encryptKey, cameraFlipMode, postprocessor, null, null);
    }

    /**
     * Loads an image with flip support (without postprocessor).
     */
    public static void showImageWithFlip(GlideDecryptImageView imageView, String imageUrl, byte[] encryptKey,
                                         CameraFlipMode cameraFlipMode, Drawable placeholder, Drawable error) {
        // Delegates with a null postprocessor, so no mirroring or transformation is applied to the
        // loaded image.
        showImageWithFlip(imageView, imageUrl, encryptKey, cameraFlipMode, null, placeholder, error);
    }

    /**
     * Loads an image with flip support (full parameters).
     */
    public static void showImageWithFlip(final GlideDecryptImageView imageView, final String imageUrl,
                                         final byte[] encryptKey,
                                         final CameraFlipMode cameraFlipMode,
                                         final CameraPostprocessor postprocessor,
                                         final Drawable placeholder, final Drawable error) {
        // A null view is ignored silently, before any thread hop.
        if (imageView == null) return;

        // Main thread check (for use with background threads)
        if (!isMainThread()) {
            // Re-posts the whole call with the same arguments, so every later check, including the
            // lifecycle check, runs on the main thread.
            MAIN_HANDLER.post(() -> showImageWithFlip(imageView, imageUrl, encryptKey, cameraFlipMode,
                    postprocessor, placeholder, error));
            return;
        }

        // Activity lifecycle check
        if (!isHostAlive(imageView)) return;

        // For an empty URL any pending request on the view is cleared first, so a late result
        // cannot replace what is set here. The placeholder is shown, or the error drawable if
        // there is no placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(placeholder != null ? placeholder : error);
            return;
        }

        if (postprocessor != null) {
            // The mode is set on the postprocessor before the request is built, so the
            // transformation applied during this load uses this call's mode.
            postprocessor.setMirror(cameraFlipMode);
        }

        // Glide.with(imageView) ties the request to the view's host lifecycle, and into replaces
        // any earlier request on the same view.
        Glide.with(imageView)
                .load(buildModel(imageUrl, encryptKey))
                .apply(buildOptions(encryptKey, postprocessor, placeholder, error))
                .into(imageView);
    }
}
