/*
 * Implements the runtime over a native handle kept in runtimePtr, obtained by create or attach on
 * the looper thread that every later call must use. Each operation requires a nonzero pointer,
 * then the right thread, then delegates to an external native function. destroy frees the handle
 * and zeroes the pointer. finalize reports a still-nonzero pointer to the configured memory
 * detector as a leak.
 */
package gzl.core.runtime

import android.os.HandlerThread
import android.os.Looper
import gzl.core.GZLCore

class JSRuntimeAndroid private constructor(
    private val looper: Looper
) : JSRuntime {

    /**
     * This is true after create and takes the caller's flag after attach.
     */
    private var ownIsolate: Boolean = false

    /**
     * Volatile so that finalize, running on the finalizer thread, sees the zero written by
     * destroy.
     */
    @Volatile
    private var runtimePtr: Long = 0

    override fun destroy() {
        checkThread { "Call <destroy> in wrong thread" }
        // Zeroing after nativeDestroy makes a second destroy a no-op and keeps finalize from
        // reporting a leak.
        if (this.runtimePtr != 0L) {
            nativeDestroy(runtimePtr)
            runtimePtr = 0
        }
    }

    override fun evaluateJavaScript(source: JScriptSource): Result<JSValue> {
        if (0L == runtimePtr) {
            // Throws IllegalStateException directly, before runCatching, so this failure never
            // appears as a failed Result.
            error("Runtime is not initialized")
        }
        checkThread { "Call <evaluateJavaScript> in wrong thread" }

        // JSException and other throwables from the native call come back as a failed Result
        // instead of propagating.
        return runCatching {
            when (source) {
                is JScriptString -> nativeEvaluateJScriptString(runtimePtr, source)
                is JScriptFile -> nativeEvaluateJScriptFile(runtimePtr, source)
            }
        }
    }

    /**
     * Runs when the object is collected. A nonzero pointer here means destroy never ran, so the
     * native handle is reported as leaked.
     */
    fun finalize() {
        if (runtimePtr != 0L) {
            GZLCore.getConfig().memoryDetector?.nativeLeakDetected(
                runtimePtr,
                "JSRuntimeAndroid"
            )
        }
    }

    override val nativePtr: Long
        get() = runtimePtr

    override val thread: HandlerThread
        get() = looper.thread as HandlerThread


    /**
     * Compiles the source natively and passes codeCache through unchanged, null included. The
     * PreparedJScript it returns is run later by evaluateJavaScript(prepared).
     */
    override fun prepareJavaScript(
        source: JScriptSource,
        codeCache: CodeCache?
    ): Result<PreparedJScript> {
        if (0L == runtimePtr) {
            error("Runtime is not initialized")
        }
        checkThread { "Call <prepareJavaScript> in wrong thread" }

        return runCatching {
            when (source) {
                is JScriptString -> nativePrepareJScriptString(runtimePtr, source, codeCache)
                is JScriptFile -> nativePrepareJScriptFile(runtimePtr, source, codeCache)
            }
        }
    }

    override fun setupEnvironment() {
        if (0L == runtimePtr) {
            error("Runtime is not initialized")
        }
        checkThread { "Call <setupEnvironment> in wrong thread" }

        nativeSetupEnvironment(runtimePtr)
    }

    override fun evaluateJavaScript(prepared: PreparedJScript): Result<JSValue> {
        if (0L == runtimePtr) {
            error("Runtime is not initialized")
        }
        checkThread { "Call <evaluateJavaScript> in wrong thread" }

        return runCatching {
            nativeEvaluatePreparedJScript(runtimePtr, prepared)
        }
    }

    private fun checkThread(message: () -> Any) {
        // Compares thread identity with the bound looper's thread; the message lambda is only
        // evaluated when the check fails.
        check(Thread.currentThread() === looper.thread, message)
    }

    companion object {
        /**
         * Requires a looper on the calling thread. When a looper is given it must be that same
         * one, so calling attach on HandlerThread A with B's looper fails. The runtime is
         * therefore always built on its own thread.
         */
        private fun checkCurrentThread(looper: Looper?): Looper {
            val currentLooper = Looper.myLooper()
            require(currentLooper != null) { "Calling thread must have a looper" }

            // 未指定 looper 时使用当前线程的 looper
            if (looper != null) {
                check(currentLooper === looper) {
                    "Calling thread has a different looper"
                }
            }
            // Throws IllegalStateException when the looper's thread is not a HandlerThread, which
            // the thread property depends on.
            check(currentLooper.thread is HandlerThread)
            return currentLooper
        }

        @JvmStatic
        @JvmOverloads
        fun create(looper: Looper? = null): JSRuntimeAndroid {
            // With no looper given, the current thread's looper is used.
            val looper = checkCurrentThread(looper)
            return JSRuntimeAndroid(looper).also {
                // The initV8Platform flag from the global config is forwarded to native creation.
                it.runtimePtr = it.nativeCreate(GZLCore.getConfig().initV8Platform)
                it.ownIsolate = true
            }
        }

        @JvmStatic
        fun attach(
            looper: Looper,
            v8IsolatePtr: Long,
            v8ContextPtr: Long,
            ownIsolate: Boolean
        ): JSRuntimeAndroid {
            val looper = checkCurrentThread(looper)
            return JSRuntimeAndroid(looper).also {
                // Wraps an isolate and context created elsewhere; the ownership flag is both
                // forwarded to native code and stored.
                it.runtimePtr = it.nativeAttach(v8IsolatePtr, v8ContextPtr, ownIsolate)
                it.ownIsolate = ownIsolate
            }
        }
    }

    private external fun nativeCreate(initPlatform: Boolean): Long;

    private external fun nativeAttach(
        v8Ptr: Long,
        v8ContextPtr: Long,
        owner: Boolean
    ): Long

    private external fun nativeDestroy(
        runtimePtr: Long
    );

    private external fun nativeSetupEnvironment(
        runtimePtr: Long
    )

    /**
     * The native evaluate and prepare functions may throw JSException, which their callers wrap
     * via runCatching.
     */
    @Throws(JSException::class)
    private external fun nativeEvaluateJScriptFile(
        runtimePtr: Long,
        source: JScriptFile
    ): JSValue

    @Throws(JSException::class)
    private external fun nativeEvaluateJScriptString(
        runtimePtr: Long,
        source: JScriptString
    ): JSValue

    @Throws(JSException::class)
    private external fun nativePrepareJScriptString(
        runtimePtr: Long,
        source: JScriptString,
        codeCache: CodeCache?
    ): PreparedJScript

    @Throws(JSException::class)
    private external fun nativePrepareJScriptFile(
        runtimePtr: Long,
        source: JScriptFile,
        codeCache: CodeCache?
    ): PreparedJScript


    @Throws(JSException::class)
    private external fun nativeEvaluatePreparedJScript(
        runtimePtr: Long,
        prepared: PreparedJScript
    ): JSValue
}
