/* Tells the smart image quality's views and pages that a device's cached purchase, trial or feature state changed. */
package com.calverex.smart.camera.uiview.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

public class SmartImageQualityTTTCacheNotifier {
    public interface Listener {
        void onSmartImageQualityTTTCacheChanged(@NonNull String devId);
    }

    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private SmartImageQualityTTTCacheNotifier() {
    }

    public static void register(Listener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyChanged(@NonNull String devId) {
        for (Listener listener : LISTENERS) {
            listener.onSmartImageQualityTTTCacheChanged(devId);
        }
    }
}
