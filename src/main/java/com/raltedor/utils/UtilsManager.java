/*
 * Keeps the library's shared settings (debug and enabled flags, tag, log prefix, app name,
 * version, package name) as static fields in the nested Opration class. The outer getters fill a
 * fixed default into any field that is still null on first read, then return it. Once a default is
 * stored it stays until a setter replaces it, so the order of set and get calls decides which
 * value later callers see.
 */
package com.raltedor.utils;

import android.text.TextUtils;

public class UtilsManager {
    /**
     * All state lives in these static fields, shared process-wide, with no synchronization. debug
     * and enabled have no setter methods; they stay false until someone assigns the public fields
     * directly.
     */
    public static class Opration {
        public static boolean debug;
        public static boolean enabled;
        public static String tag;
        public static String logPrefix;
        public static String appName;
        public static String version;
        public static String packageName;

        public static String setLogPrefix(String logPrefix) {
            Opration.logPrefix = logPrefix;
            return Opration.logPrefix;
        }

        public static String getAppName() {
            return appName;
        }

        public static String setAppName(String appName) {
            Opration.appName = appName;
            return Opration.appName;
        }

        public static String getPackageName() {
            return packageName;
        }

        public static String setPackageName(String packageName) {
            Opration.packageName = packageName;
            return Opration.packageName;
        }

        /**
         * Unlike setPackageName, this ignores null or empty input and keeps the current value.
         */
        public static void updatePackageName(String packageName) {
            if (!TextUtils.isEmpty(packageName))
                Opration.packageName = packageName;
        }

        public static String setTag(String tag) {
            Opration.tag = tag;
            return Opration.tag;
        }

        public static String getTag() {
            return Opration.tag;
        }

        public static boolean isDebug() {
            return Opration.debug;
        }

        public static String getLogPrefix() {
            return logPrefix;
        }

        public static String getVersion() {
            return version;
        }

        public static String setVersion(String version) {
            Opration.version = version;
            return Opration.version;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }
    /**
     * Lazy default: only a null version is replaced, so a version set earlier, even an empty one,
     * is returned unchanged.
     */
    public static String getVersion() {
        if (Opration.getVersion() == null) {
            Opration.setVersion("235");
        }
        return Opration.getVersion();
    }

    public static boolean isEnabled() {
        return Opration.isEnabled();
    }

    public static String getPackageName() {
        if (Opration.getPackageName() == null) {
            Opration.setPackageName("com.jordan");
        }
        return Opration.getPackageName();
    }

    /**
     * Calling getPackageName first makes it non-null, so the else branch is reached only when the
     * package name was set to an empty string. Example: setPackageName("") followed by getTag() on
     * a null tag stores "com.jordan" as the tag.
     */
    public static String getTag() {
        //包名不为空时作为tag，否则使用默认值
        if (Opration.getTag() == null) {
            if (!TextUtils.isEmpty(getPackageName())) {
                Opration.setTag(getPackageName());
            } else {
                Opration.setTag("com.jordan");
            }
        }
        return Opration.getTag();
    }

    public static String getAppName() {
        if (Opration.getAppName() == null) {
            Opration.setAppName("jordan");
        }
        return Opration.getAppName();
    }

    public static String getLogPrefix() {
        if (Opration.getLogPrefix() == null) {
            Opration.setLogPrefix("jordan >>> ");
        }
        return Opration.getLogPrefix();
    }

    public static boolean isDebug() {
        return Opration.isDebug();
    }
}
