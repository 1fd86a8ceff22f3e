/*
 * Loads the native libraries once per process under the class lock. Two optional dependencies come
 * first, then the SDK, whose absence only disables graph execution, then the required JNI bridge.
 * isSdkLoaded triggers loading and then reports whether the SDK loaded.
 */
package com.calverex.smart.mediapipe.jni;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * Loads the MediaPipe native SDK and the kit's JNI bridge once before any JNI method is used.
 */
@Keep
public final class ThingMediaPipeNativeLoader {

    private static final String TAG = "ThingMPNative";
    private static boolean sLoaded = false;
    private static boolean sSdkLoaded = false;

    private ThingMediaPipeNativeLoader() {
    }

    public static synchronized void ensureLoaded() {
        if (sLoaded) {
            return;
        }
        // A missing SDK library is not fatal: the kit still loads, only graph execution is disabled.
        loadOptional("c++_shared");
        loadOptional("ThingOnAppAILogSDK");
        try {
            System.loadLibrary("ThingMediaPipeSDK");
            sSdkLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "ThingMediaPipeSDK not bundled; graph execution disabled: "
                    + e.getMessage());
        }
        // Not caught: if the bridge is missing, the error propagates and sLoaded stays false, so
        // the next call retries the whole sequence.
        System.loadLibrary("ThingMediaPipeKitJni");
        sLoaded = true;
    }

    /** True only once the MediaPipe native SDK ({@code libThingMediaPipeSDK.so}) is loaded. */
    public static synchronized boolean isSdkLoaded() {
        // Loading first means the answer reflects an attempted load rather than the initial false.
        ensureLoaded();
        return sSdkLoaded;
    }

    /**
     * Logs and swallows the link error, so a missing library does not stop the rest of
     * ensureLoaded.
     */
    private static void loadOptional(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "Optional native library " + name + " not present: " + e.getMessage());
        }
    }
}
