/*
 * The app-wide key-value store (not tied to a user).
 */
package com.calverex.smart.android.base.mmkv.util;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.api.MicroContext;

public final class GlobalMMKVManager {
    private static MMKVManager manager;

    private GlobalMMKVManager() {
    }

    /**
     * Builds the single shared manager over the "global_mmkv" file on the first call. The method
     * is synchronized, so threads racing that first call cannot build two managers.
     */
    public static synchronized MMKVManager getMMKVManager() {
        if (manager == null) manager = new MMKVManager(MicroContext.getApplication(), "global_mmkv");
        return manager;
    }
}
