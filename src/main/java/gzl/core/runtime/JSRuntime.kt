/*
 * Describes a JavaScript runtime bound to one HandlerThread and a native pointer, able to compile
 * scripts with optional code cache.
 */
package gzl.core.runtime

import android.os.HandlerThread

interface JSRuntime {

    val nativePtr: Long

    val thread: HandlerThread

    fun setupEnvironment()

    fun evaluateJavaScript(source: JScriptSource): Result<JSValue>

    fun evaluateJavaScript(prepared: PreparedJScript): Result<JSValue>

    fun prepareJavaScript(source: JScriptSource, codeCache: CodeCache?): Result<PreparedJScript>

    fun destroy()
}
