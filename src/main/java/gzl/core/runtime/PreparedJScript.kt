/*
 * Wraps a native prepared script through a pointer and exposes its code cache and an explicit
 * release. Once released, reading codeCache throws. If the finalizer still finds a nonzero
 * pointer, it reports a leak to the configured memory detector.
 */
package gzl.core.runtime

import gzl.core.GZLCore

class PreparedJScript internal constructor(private var nativePtr: Long) {

    val codeCache: CodeCache?
        get() {
            if (nativePtr == 0L) {
                throw IllegalStateException("PreparedJScript has been released")
            }
            nativeGetCodeCache(nativePtr)?.let {
                return CodeCache.fromArray(it)
            }
            return null
        }

    /**
     * Release the resources of this [PreparedJScript] explicitly.
     * After calling this method, the PreparedJScript is invalid.
     * */
    fun release() {
        if (nativePtr != 0L) {
            nativeRelease(nativePtr)
            // Zeroing the pointer makes later release calls do nothing.
            nativePtr = 0
        }
    }

    private external fun nativeGetCodeCache(nativePtr: Long): ByteArray?
    private external fun nativeRelease(nativePtr: Long)

    fun finalize() {
        if (nativePtr != 0L) {
            GZLCore.getConfig().memoryDetector?.nativeLeakDetected(nativePtr, "PreparedJScript")
        }
    }
}
