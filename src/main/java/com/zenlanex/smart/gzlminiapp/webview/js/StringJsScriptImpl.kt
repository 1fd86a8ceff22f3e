/*
 * Holds script source as an in-memory string and reports the given tag as its path. Cached code
 * lives only in a field, so clearing or updating it never touches disk.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

class StringJsScriptImpl(
    private val scriptContent: String,
    scriptTag: String,
) : FileJsScript, Loggable by Tag("StringJsScriptImpl") {
    /**
     * Null until updateCachedCode runs, and null again after clearCachedCode.
     */
    private var cachedCode: ByteArray? = null
    private val scriptPath: String = scriptTag

    override fun clearCachedCode() {
        cachedCode = null
    }

    override fun getCachedCode(): ByteArray? {
        return cachedCode
    }

    override fun getScriptContent(): String {
        return scriptContent
    }

    override fun getScriptPath(): String {
        return scriptPath
    }

    override fun updateCachedCode(cachedCode: ByteArray) {
        this.cachedCode = cachedCode
    }
}
