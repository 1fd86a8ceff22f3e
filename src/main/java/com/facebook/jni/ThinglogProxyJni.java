/*
 * Loads the thinglogproxy native library once, when the class is initialised, and declares its JNI
 * entry points for starting and synchronously flushing native logging.
 */
package com.facebook.jni;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.soloader.SoLoader;

/**
 * thinglogproxy 原生日志库的 JNI 桥接。
 */
@DoNotStrip
public class ThinglogProxyJni {

    @DoNotStrip
    private static native boolean initThingLog(String thingLogPath, String thingLogName, String description, String encryptKey,
                                                     long redirectConsoleLogSeconds);

    @DoNotStrip
    public static native void flushSync();

    static {
        SoLoader.loadLibrary("thinglogproxy");
    }
}
