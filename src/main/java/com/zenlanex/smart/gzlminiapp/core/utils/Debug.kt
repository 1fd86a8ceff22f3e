/*
 * Provides assertions that throw IllegalStateException when a condition or a thread expectation
 * fails. Every method first reads enabled, taken once from GZLWrapper.isAppDebug, and returns at
 * once when it is false, so in non-debug apps no lambda or message is evaluated. Thread checks
 * compare the current thread by identity against either a given thread or the cached main-looper
 * thread.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Looper
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object Debug {

    /**
     * The value is cached after the first read, so a later change in the debug setting is not
     * seen.
     */
    val enabled by lazy {
        GZLWrapper.isAppDebug()
    }

    val mainThread: Thread by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Looper.getMainLooper().thread
    }

    /**
     * Throws [IllegalStateException] with the result of calling [lazyMessage] if the [value] is false.
     */
    fun check(value: Boolean, lazyMessage: () -> String) {
        // The message lambda runs only on failure, so building the text costs nothing when the
        // check passes.
        if (!enabled) return
        if (!value) {
            throw IllegalStateException(lazyMessage())
        }
    }

    fun checkMainThread(lazyMessage: () -> String) {
        if (!enabled) return
        if (Thread.currentThread() !== mainThread) {
            throw IllegalStateException(lazyMessage())
        }
    }

    fun checkThread(thread: Thread, lazyMessage: () -> String) {
        if (!enabled) return
        if (Thread.currentThread() !== thread) {
            throw IllegalStateException(lazyMessage())
        }
    }

    /**
     * Because the condition is a lambda, it is never computed at all when checks are disabled.
     */
    fun check(lazyValue: () -> Boolean, lazyMessage: () -> String) {
        if (!enabled) return
        if (!lazyValue()) {
            val message = lazyMessage()
            throw IllegalStateException(message)
        }
    }

    /**
     * Throws an [IllegalStateException] with the [message] if the current thread is not [thread].
     */
    fun checkThread(thread: Thread, message: String? = null) {
        if (!enabled) return
        if (Thread.currentThread() !== thread) {
            // Without a message, the text names both the expected thread and the actual thread.
            val msg = message
                ?: "Expected to be called on ${thread.name} but was ${Thread.currentThread().name}"
            throw IllegalStateException(msg)
        }
    }

    /**
     * Throws an [IllegalStateException] if the current thread is not the main thread.
     */
    fun checkMainThread() {
        if (!enabled) return
        // This uses the String overload with a null message, so a failure gets the default text
        // that names both threads.
        checkThread(mainThread)
    }

    /**
     * Throws [IllegalStateException] with the [message] if the [value] is false.
     */
    fun check(value: Boolean, message: String? = null) {
        if (!enabled) return
        if (!value) {
            // With no message, for example check(false), the error text is "Check failed".
            val msg = message
                ?: "Check failed"
            throw IllegalStateException(msg)
        }
    }
}
