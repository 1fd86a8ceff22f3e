/*
 * Says whether a thread is the main (UI) thread.
 */
package threading

import android.os.Looper

object MainThreadChecker {

    @JvmStatic
    fun isMainThread(thread: Thread): Boolean = thread === Looper.getMainLooper().thread
}
