/*
 * Keeps one shared OkHttpClient for the decrypting loader and registers that loader with Glide at
 * most once per process. getClient lazily builds a default client, while initialize may install a
 * caller's client just before registering. Both use LOCK, and the volatile fields let the fast
 * paths skip locking once they are set.
 */
package com.calverex.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.calverex.glide.model.DecryptImageModel;
import com.calverex.glide.model.DecryptImageModelLoader;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class DecryptGlideInitializer {

    private static final Object LOCK = new Object();
    private static volatile OkHttpClient sOkHttpClient;
    private static volatile boolean sRegistered;

    private DecryptGlideInitializer() {
    }

    public static OkHttpClient getClient() {
        // Double-checked locking: the volatile read avoids the lock after the first call, and the
        // re-check inside the lock keeps two racing threads from each creating a client.
        OkHttpClient client = sOkHttpClient;
        if (client != null) {
            return client;
        }
        synchronized (LOCK) {
            if (sOkHttpClient == null) {
                sOkHttpClient = new OkHttpClient();
            }
            return sOkHttpClient;
        }
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * Registers the loader for {@link DecryptImageModel} with Glide once per process. A non-null
     * client replaces the one used for network fetches.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        Context appContext = context.getApplicationContext();
        // Once registered, later calls return here, so a client passed after the first
        // registration is ignored.
        if (sRegistered) {
            return;
        }
        synchronized (LOCK) {
            if (sRegistered) {
                return;
            }
            if (okHttpClient != null) {
                sOkHttpClient = okHttpClient;
            }
            Registry registry = Glide.get(appContext).getRegistry();
            registry.prepend(
                    DecryptImageModel.class,
                    InputStream.class,
                    new DecryptImageModelLoader.Factory()
            );
            sRegistered = true;
        }
    }
}
