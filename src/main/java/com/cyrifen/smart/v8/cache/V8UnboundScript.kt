/*
 * Wraps a handle to a native script, created either from a string or from a direct buffer with an
 * explicit length, with an optional code cache in either case. Compile, run and code-cache reads
 * are all passed to native functions using that one handle. Destroy and finalize release the
 * native object and reset the handle to zero, so the release does not repeat once the handle is
 * zero.
 */
package com.cyrifen.smart.v8.cache

import java.nio.ByteBuffer

class V8UnboundScript {
    /**
     * Holds the value returned by the native create call. Zero means released, and both release
     * paths check for zero before calling nativeDestroy.
     */
    private var nativeScriptPtr: Long = 0

     constructor(runtimePtr: Long, scriptContent: String, scriptName: String?, scriptUrl: String?, codeCache: ByteArray?) {
        nativeScriptPtr = nativeCreate(runtimePtr, scriptName, scriptUrl, scriptContent, codeCache)
    }

     /**
      * The content and code cache are passed as buffers with separate lengths. With the default
      * arguments, the code cache is null and its length is 0.
      */
     constructor(
        runtimePtr: Long,
        scriptContent: ByteBuffer,
        scriptContentLength: Int,
        scriptName: String?,
        scriptUrl: String?,
        codeCache: ByteBuffer? = null,
        codeCacheLength: Int = 0
    ) {
        nativeScriptPtr = nativeCreateByBuffer(
            runtimePtr, scriptName, scriptUrl, scriptContent, scriptContentLength, codeCache, codeCacheLength
        )
    }

     fun compile() {
        nativeCompile(nativeScriptPtr)
    }

     fun destroy() {
        if (nativeScriptPtr != 0L) {
            nativeDestroy(nativeScriptPtr)
            nativeScriptPtr = 0
        }
    }

    protected fun finalize() {
        if (nativeScriptPtr != 0L) {
            nativeDestroy(nativeScriptPtr)
            nativeScriptPtr = 0
        }
    }

     /**
      * Passes through whatever the native side returns, which may be null.
      */
     fun getCodeCache(): ByteArray? {
        return nativeGetCodeCache(nativeScriptPtr)
    }

     fun run() {
        nativeRun(nativeScriptPtr)
    }

    private external fun nativeCompile(scriptPtr: Long)

    private external fun nativeCreate(
        runtimePtr: Long,
        scriptName: String?,
        scriptUrl: String?,
        script: String,
        codeCache: ByteArray?
    ): Long

    private external fun nativeCreateByBuffer(
        runtimePtr: Long,
        scriptName: String?,
        scriptUrl: String?,
        scriptContent: ByteBuffer?,
        scriptContentLength: Int,
        codeCache: ByteBuffer?,
        codeCacheLength: Int
    ): Long

    private external fun nativeDestroy(scriptPtr: Long)

    private external fun nativeGetCodeCache(scriptPtr: Long): ByteArray?

    private external fun nativeRun(scriptPtr: Long)
}
