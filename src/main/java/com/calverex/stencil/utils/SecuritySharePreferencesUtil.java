/*
 * Wraps an encrypted MMKV store behind typed get, put, remove and clear calls. The constructor
 * initializes MMKV once per process. It then fetches the store for the given id from a static
 * cache shared by all instances, opening and caching the store on first use. If the id is null or
 * empty, or MMKV setup or opening fails, the instance keeps no store. In that case reads return
 * the caller's default, and writes, removes and clear do nothing.
 */
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

public class SecuritySharePreferencesUtil {
    private static final String DEFAULT_APP_DEBUG_KEY = "YOUR_MMKV_CRYPT_KEY";
    private static final ConcurrentHashMap<String, MMKV> kvCache = new ConcurrentHashMap<>();
    /**
     * volatile, so that the unsynchronized first check sees a true written by another thread.
     */
    private static volatile boolean isMMKVInitialized = false;
    private MMKV secureKv;

    public SecuritySharePreferencesUtil(Context context, String str) {
        initMMKV(context, str);
    }

    private void initMMKV(Context context, String str) {
        if (str != null && !str.isEmpty()) {
            // Double-checked locking: the outer check skips the lock once initialized, and the
            // inner check stops two threads from both calling initialize.
            if (!isMMKVInitialized) {
                synchronized (SecuritySharePreferencesUtil.class) {
                    if (!isMMKVInitialized) {
                        try {
                            MMKV.initialize(context.getApplicationContext());
                            isMMKVInitialized = true;
                        } catch (Exception ignored) {
                            // Store stays unavailable; accessors fall back to defaults
                        }
                    }
                }
            }
            ConcurrentHashMap<String, MMKV> concurrentHashMap = kvCache;
            MMKV mmkv = concurrentHashMap.get(str);
            this.secureKv = mmkv;
            if (mmkv == null) {
                // Locking the map makes the get-then-open sequence atomic, so two instances with
                // the same id share one store rather than opening it twice. The ConcurrentHashMap
                // alone protects only single operations.
                synchronized (concurrentHashMap) {
                    MMKV cachedKv = concurrentHashMap.get(str);
                    this.secureKv = cachedKv;
                    // If MMKV never initialized, secureKv stays null, and a later instance retries
                    // initialization.
                    if (cachedKv == null && isMMKVInitialized) {
                        try {
                            MMKV mmkvWithID = MMKV.mmkvWithID(str, 1, DEFAULT_APP_DEBUG_KEY);
                            this.secureKv = mmkvWithID;
                            if (mmkvWithID != null) {
                                concurrentHashMap.put(str, mmkvWithID);
                            }
                        } catch (Exception ignored) {
                            // Store stays unavailable; accessors fall back to defaults
                        }
                    }
                }
            }
        }
    }

    /**
     * Wipes every key in this id's store, which every instance sharing the cached store will see.
     */
    public void clear() {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            mmkv.clearAll();
        }
    }

    /**
     * Returns z when no store is open.
     */
    public boolean getBooleanValue(String str, boolean z) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            return mmkv.decodeBool(str, z);
        }
        return z;
    }

    public int getIntValue(String str, int defaultValue) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            return mmkv.decodeInt(str, defaultValue);
        }
        return defaultValue;
    }

    public long getLongValue(String str, long defaultValue) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            return mmkv.decodeLong(str, defaultValue);
        }
        return defaultValue;
    }

    public String getStringValue(String str, String defaultValue) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            return mmkv.decodeString(str, defaultValue);
        }
        return defaultValue;
    }

    public void putBooleanValue(String str, boolean z) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            mmkv.encode(str, z);
        }
    }

    public void putIntValue(String str, int value) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            mmkv.encode(str, value);
        }
    }

    public void putLongValue(String str, long value) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            mmkv.encode(str, value);
        }
    }

    /**
     * A null value is stored as an empty string, so reading it back yields an empty string rather
     * than the default.
     */
    public void putStringValue(String str, String value) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            if (value == null) {
                value = "";
            }
            mmkv.encode(str, value);
        }
    }

    public void remove(String str) {
        MMKV mmkv = this.secureKv;
        if (mmkv != null) {
            mmkv.removeValueForKey(str);
        }
    }

    /**
     * Initializes exactly like the two-argument constructor.
     */
    public SecuritySharePreferencesUtil(Context context, String str, boolean z) {
        initMMKV(context, str);
    }
}
