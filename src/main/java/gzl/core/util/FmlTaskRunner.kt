/*
 * Binds a native task runner to an Android Looper and forwards Runnables to it, always passing the
 * stored native pointer. The factory must be called on the looper's own thread. Creation fails
 * fast if the native side returns 0. destroy clears the pointer before freeing it, so a second
 * call does nothing.
 */
package gzl.core.util

import android.os.Looper

class FmlTaskRunner private constructor(looper: Looper) {
    private var nativePtr: Long
    init {
        // Compares the looper's thread with the caller's; calling from any other thread throws
        // IllegalStateException.
        check(looper.thread == Thread.currentThread()) {
            "FmlTaskRunner.createFromLooper must be called on the looper's own thread"
        }
        nativePtr = nativeCreate(looper)
        check(nativePtr != 0L) { "Failed to create native FmlTaskRunner" }
    }

    fun destroy() {
        // Copying the pointer first means nativePtr already reads 0 before the native object is
        // freed.
        val oldPtr = nativePtr
        nativePtr = 0
        if (oldPtr != 0L) {
            nativeDestroy(oldPtr)
        }
    }

    fun post(task: Runnable) {
        nativePost(nativePtr, task)
    }

    fun postAtTime(task: Runnable, uptimeMs: Long) {
        nativePostAtTime(nativePtr, task, uptimeMs)
    }

    fun postDelayed(task: Runnable, delayMs: Long) {
        nativePostDelayed(nativePtr, task, delayMs)
    }

    fun runsTasksOnCurrentThread(): Boolean {
        return nativeRunsTasksOnCurrentThread(nativePtr)
    }

    companion object {
        fun createFromLooper(looper: Looper): FmlTaskRunner = FmlTaskRunner(looper)
    }

    private external fun nativeCreate(looper: Looper): Long
    private external fun nativeDestroy(nativePtr: Long)
    private external fun nativePost(nativePtr: Long, task: Runnable)
    private external fun nativePostAtTime(nativePtr: Long, task: Runnable, uptimeMs: Long)
    private external fun nativePostDelayed(nativePtr: Long, task: Runnable, delayMs: Long)
    private external fun nativeRunsTasksOnCurrentThread(nativePtr: Long): Boolean
}
