/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a library package):
 * a log line of a text and a flag.
 */
package androidx.camera.core.impl;

import com.calverex.smart.android.common.utils.L;

public final class s2_2 {
    private s2_2() {
    }

    /** Logs msg followed by the flag under tag. */
    public static void m(String msg, String tag, boolean flag) {
        L.i(tag, msg + flag);
    }
}
