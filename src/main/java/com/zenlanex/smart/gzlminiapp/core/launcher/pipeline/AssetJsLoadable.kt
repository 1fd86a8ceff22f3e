/*
 * Supplies a JS script read from an app asset, built on the first access of script: the asset text
 * is read, optionally transformed by processContent, and wrapped as a string script named by the
 * asset path.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

open class AssetJsLoadable(
    private val assetPath: String
) : JsLoadable,
    Loggable by Tag("AssetJsLoadable") {

    /**
     * Holds the output of processContent; stays null until script is first read, and also when
     * processContent returns null.
     */
    private var processedContent: String? = null

    /**
     * Lazy, so the asset is read at most once; a failed read caches null and later accesses do not
     * retry.
     */
    override val script by lazy { createContent() }
    override val tag = assetPath

    /**
     * Equality uses assetPath, so the hash stays the same after loading.
     */
    override fun equals(other: Any?): Boolean {
        return other is AssetJsLoadable && other.contentToCompare() == contentToCompare()
    }

    override fun hashCode(): Int {
        return contentToCompare().hashCode()
    }

    private fun contentToCompare() = assetPath

    private fun createContent(): JsScript? {
        val content = GZLFileUtils.readStringByAssetsln(
            GZLWrapper.application,
            assetPath
        )
        // An empty asset is treated like a missing one: logged and returned as null rather than
        // wrapped as an empty script.
        if (content.isNullOrEmpty()) {
            if (isEnabled(LogType.E)) logE("Failed to load js script form assets: $assetPath")
            return null
        }

        // Stored processed text; a non-null result replaces the raw content.
        processedContent = processContent(content)

        return StringJsScriptImpl(processedContent ?: content, assetPath)
    }

    // Subclasses may transform the raw script; a non-null result replaces it.
    open fun processContent(rawContentString: String): String? {
        return null
    }
}
