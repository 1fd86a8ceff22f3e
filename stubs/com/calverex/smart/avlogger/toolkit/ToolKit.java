/*
 * Stand-in for the audio/video SDKs' toolkit: their logger (the device SDK's) and their native
 * library loader, which finds none of their libraries in this build.
 */
package com.calverex.smart.avlogger.toolkit;

import com.calverex.smart.android.common.utils.L;

public final class ToolKit {
    private static final Logger LOGGER = new Logger();
    private static final LibLoader LIB_LOADER = new LibLoader();

    private ToolKit() {
    }

    public static Logger L() {
        return LOGGER;
    }

    public static LibLoader ILibLoader() {
        return LIB_LOADER;
    }

    public static final class Logger {
        public void i(String tag, String msg) {
            L.i(tag, msg);
        }

        public void e(String tag, String msg) {
            L.e(tag, msg);
        }
    }

    public static final class LibLoader {
        public void loadLibrary(String name) {
            throw new IllegalStateException("native library " + name + " is not in this build");
        }
    }
}
