/*
 * Supplies a JS script backed by a file on disk, built on first access as a mapped script paired
 * with a cache path finder for that same file.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl

import java.io.File

class FileJsLoadable(
    override val tag: String,
    private val file: File
) : JsLoadable,
    Loggable by Tag("FileJsLoadable") {

    override val script by lazy { createContent() }

    /**
     * The tag is ignored, so two loadables for the same File with different tags count as one in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is FileJsLoadable && other.file == file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    private fun createContent(): JsScript {
        return MappedJsScriptImpl(file, ScriptCachePathFinder(file))
    }
}
