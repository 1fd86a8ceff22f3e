/*
 * Fetches bitmaps through Glide, optionally decrypting them with a key and transforming them with
 * a CameraPostprocessor, either asynchronously through a BitmapCallback or by blocking the calling
 * thread. Both loaders build the same request: buildModel picks the model from the key and
 * buildOptions adds the matching options. Both make the request against the application context,
 * so it is bound to no Activity. The async path hands out Glide's cached bitmap, while the
 * blocking path returns a private copy and releases the request afterwards.
 */
package com.calverex.smart.ipc.messagecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.calverex.glide.DecryptGlideInitializer;
import com.calverex.glide.model.DecryptImageModel;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.TimeUnit;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Utility class for loading bitmaps from Glide with support for encrypted URLs
 * and optional postprocessing.
 */
public final class GlideBitmapLoadUtils {

    /**
     * Default timeout for blocking bitmap loading (30 seconds).
     */
    private static final long DEFAULT_TIMEOUT_MS = 30_000L;

    /**
     * Callback interface for asynchronous bitmap loading.
     */
    public interface BitmapCallback {
        /**
         * Called when bitmap is successfully loaded.
         *
         * @param bitmap the loaded bitmap (owned by the cache - do not recycle)
         */
        void onSuccess(Bitmap bitmap);

        /**
         * Called when bitmap loading fails.
         *
         * @param e the exception that caused the failure, or null if none is known
         */
        void onFailure(Exception e);
    }

    private GlideBitmapLoadUtils() {
        // Prevent instantiation
    }

    /**
     * Converts a URL string to a Glide-compatible model.
     * If no encryption key is provided, returns the URL directly.
     * Otherwise, wraps it in a [DecryptImageModel] for on-the-fly decryption.
     */
    private static Object buildModel(String url, byte[] key) {
        // Any non-null key selects a DecryptImageModel; a null key passes the URL through
        // unchanged as the model.
        if (key == null) {
            return url;
        } else {
            return new DecryptImageModel(url, key, true);
        }
    }

    /** An encrypted picture needs the decrypting loader in Glide's registry (registered once). */
    private static void registerDecryptLoader(Context context, byte[] key) {
        if (key != null) {
            DecryptGlideInitializer.initialize(context);
        }
    }

    /**
     * Builds [RequestOptions] with optional encryption and transformation.
     */
    private static RequestOptions buildOptions(byte[] key, CameraPostprocessor postprocessor) {
        // Options are added only for non-null arguments; with both null the plain default options
        // are returned.
        RequestOptions options = new RequestOptions();
        if (key != null) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (postprocessor != null) {
            options = options.transform(postprocessor);
        }
        return options;
    }

    /**
     * Asynchronously loads a bitmap from the given URL with optional decryption and transformation.
     *
     * The bitmap is owned by Glide's cache and should not be recycled.
     *
     * @param context       a context used to reach the application context
     * @param url           the image URL to load
     * @param encryptKey    optional encryption key for decryption (null if not encrypted)
     * @param postprocessor optional postprocessor for transformations (null for none)
     * @param callback      the callback to receive the result
     */
    public static void loadBitmap(Context context,
                                  String url,
                                  byte[] encryptKey,
                                  CameraPostprocessor postprocessor,
                                  BitmapCallback callback) {
        // callback is invoked without a null check, so it must be non-null; an empty URL fails
        // synchronously before any request is made.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(new IllegalArgumentException("Image url is empty"));
            return;
        }

        // The application context keeps the load independent of the caller's Activity, so callback
        // may be invoked after that Activity is gone.
        registerDecryptLoader(context, encryptKey);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context.getApplicationContext())
                .asBitmap() // Request as Bitmap instead of Drawable
                .load(buildModel(url, encryptKey))
                .apply(buildOptions(encryptKey, postprocessor));

        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Note: resource is owned by Glide's cache - do not recycle
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // No cause is available from this callback, so null is passed, as the
                // BitmapCallback contract allows.
                callback.onFailure(null);
            }
        };

        requestBuilder.into(target);
    }

    /**
     * Synchronously loads a bitmap from the given URL with optional decryption and transformation.
     *
     * WARNING: This method blocks the calling thread until the bitmap is loaded or timeout occurs.
     * Do NOT call from the main thread - it will return null immediately.
     *
     * The returned bitmap is a defensive COPY that the caller owns and should recycle when no
     * longer needed.
     *
     * @param context       a context used to reach the application context
     * @param url           the image URL to load
     * @param encryptKey    optional encryption key for decryption (null if not encrypted)
     * @param postprocessor optional postprocessor for transformations (null for none)
     * @return the loaded bitmap copy (caller owns - should recycle when done), or null if
     * called on main thread, URL is empty, or loading fails
     */
    public static Bitmap loadBitmapBlocking(Context context,
                                            String url,
                                            byte[] encryptKey,
                                            CameraPostprocessor postprocessor) {
        // An empty URL returns null before the thread check, so the result is null on any thread.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Fail fast on main thread to prevent ANR
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        // Declared outside the try so the finally block can clear it; it stays null if building or
        // submitting the request throws, and then nothing is cleared.
        FutureTarget<Bitmap> future = null;
        try {
            registerDecryptLoader(context, encryptKey);
            future = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(buildModel(url, encryptKey))
                    .apply(buildOptions(encryptKey, postprocessor))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE); // SIZE_ORIGINAL means full resolution

            // Blocks for at most DEFAULT_TIMEOUT_MS; a timeout, an interruption or a load failure
            // throws and becomes a null return in the catch below.
            Bitmap resource = future.get(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);

            if (resource == null) {
                return null;
            }

            // Return a defensive copy that the caller owns, independent of the cached bitmap.
            Bitmap.Config config = resource.getConfig();
            // When the bitmap reports no config, ARGB_8888 is used, so copy is never given a null
            // config.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // The immutable copy is made before the finally block clears the request, so the
            // caller's bitmap stays valid after Glide reclaims the cached one.
            return resource.copy(config, false /* isMutable */);
        } catch (Exception e) {
            return null;
        } finally {
            // Release the request held by the future
            if (future != null) {
                // Runs on success, on a null result and on failure alike, after the return value
                // has been computed.
                Glide.with(context.getApplicationContext()).clear(future);
            }
        }
    }
}
