/* The shrinker's outline of a thread check: whether the thread is the main thread. */
package common;

import android.os.Looper;

public final class StringAppendHelper {
    private StringAppendHelper() {
    }

    public static boolean isMainThread(Thread thread) {
        return thread == Looper.getMainLooper().getThread();
    }
}
