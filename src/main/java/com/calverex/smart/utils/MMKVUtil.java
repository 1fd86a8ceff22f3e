/*
 * Static key-value storage over one shared MMKV store, with put and get overloads for strings,
 * numbers, booleans and string sets. Every put and get first calls ensureInitialized, which on
 * first use initializes MMKV with the launcher application's context and opens the store named by
 * APP_MAP_ID. If opening fails, the exception is swallowed and secureKv stays null: puts then do
 * nothing and getters return the caller's default, and the next call tries again. remove and
 * clearAll skip initialization, so they only act once some put or get has opened the store.
 */
package com.calverex.smart.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.mmkv.MMKV;

import java.util.Set;

public class MMKVUtil {
    /**
     * The one store shared by all methods; null until ensureInitialized succeeds, and assigned
     * nowhere else.
     */
    private static MMKV secureKv= null;
    private static final String APP_MAP_ID = "common_app_data";
    private static final String COMMON_CT_CODE = "AppCommonCtCode";
    /**
     * Throwing here keeps the class usable only through its static methods, even by reflection.
     */
    private MMKVUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */
    public static void put(String key, String value) {
        ensureInitialized();
        if (secureKv != null) {
            // A null value is stored as an empty string, so a later getString for this key returns
            // "" rather than the caller's defaultValue.
            secureKv.encode(key, value == null ? "" : value);
        }
    }

    /**
     * 从 MMKV 移除 key 对应的 value
     *
     * @param key 键名
     */
    public static void remove(String key) {
        // No ensureInitialized call here, so before any put or get has opened the store this is a
        // no-op.
        if (secureKv != null) {
            secureKv.removeValueForKey(key);
        }
    }

    /**
     * 从 MMKV 直接取出 value
     *
     * @param key           键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static String getString(String key, String defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeString(key, defaultValue);
        }
        // Reached only when the store could not be opened; the default is returned as if the key
        // were missing.
        return defaultValue;

    }


    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */
    public static void put(String key, int value) {
        ensureInitialized();
        if (secureKv != null) {
            secureKv.encode(key, value);
        }
    }
    /**
     * 从 MMKV 直接取出 value
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static int getInt(String key, int defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeInt(key, defaultValue);
        }
        return defaultValue;

    }

    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */
    public static void put(String key, boolean value) {
        ensureInitialized();
        if (secureKv != null) {
            secureKv.encode(key, value);
        }
    }

    /**
     * 从 MMKV 直接取出 value
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeBool(key, defaultValue);
        }
        return defaultValue;

    }

    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */
    public static void put(String key, long value) {
        ensureInitialized();
        if (secureKv != null) {
            secureKv.encode(key, value);
        }
    }

    /**
     * 从 MMKV 直接取出 value
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static long getLong(String key, long defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */

    public static void put(String key, float value) {
        ensureInitialized();
        if (secureKv != null) {
            secureKv.encode(key, value);
        }
    }

    /**
     * 从 MMKV 直接取出 value
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static float getFloat(String key, float defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeFloat(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */
    public static void put(String key, double value) {
        ensureInitialized();
        if (secureKv != null) {
            secureKv.encode(key, value);
        }
    }

    /**
     * 从 MMKV 直接取出 value
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static double getDouble(String key, double defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeDouble(key, defaultValue);
        }
        return defaultValue;

    }

    /**
     * 添加 key、value 到 MMKV
     *
     * @param key   键名
     * @param value 键值
     */
    public static void put(String key, Set<String> value) {
        ensureInitialized();
        if (secureKv != null) {
            secureKv.encode(key, value);
        }
    }

    /**
     * 从 MMKV 直接取出 value
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键值
     */
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        ensureInitialized();
        if (secureKv != null) {
            return secureKv.decodeStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Lazily opens the store under the class lock. Any exception from initialize or mmkvWithID is
     * ignored and leaves secureKv null, so every later put or get retries the whole
     * initialization.
     */
    private static void ensureInitialized() {
        if (secureKv == null) {
            synchronized (MMKVUtil.class) {
                try {
                    MMKV.initialize(MicroContext.getLauncherApplicationAgent().getApplication().getApplicationContext());
                    // Opens the store by ID with mode 1 and COMMON_CT_CODE as the third argument;
                    // secureKv is only assigned after both calls have succeeded.
                    MMKV mmkv = MMKV.mmkvWithID(APP_MAP_ID, 1, COMMON_CT_CODE);
                    secureKv = mmkv;
                } catch (Exception ignored) {
                }

            }
        }
    }
    /**
     * Like remove, this does not initialize, so it clears nothing until the store has been opened
     * by a put or get.
     */
    public static  void clearAll(){
        if (secureKv != null){
            secureKv.clearAll();
        }
    }

}
