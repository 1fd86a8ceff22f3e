/*
 * Supplies a JS script from the framework package described by frameworkInfo, addressed by a path
 * starting with framework/ or /framework/. On first access the path is checked, reduced to its
 * relative part and looked up through the framework manager. Identity uses that relative part, so
 * both spellings of one path are equal.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

class FrameworkJsLoadable(
    private val frameworkInfo: MiniAppFrameworkInfo,
    private val frameworkFilePath: String
) : JsLoadable,
    Loggable by Tag("JsFrameworkJsLoadable") {

    override val tag = frameworkFilePath

    override val script by lazy { createContent() }

    private val relativeFrameworkFilePath by lazy { stripFrameworkPrefix(frameworkFilePath) }

    override fun equals(other: Any?): Boolean {
        // Paths without a framework prefix are not stripped, so they compare by their full text.
        return other is FrameworkJsLoadable && other.relativeFrameworkFilePath == relativeFrameworkFilePath
    }

    override fun hashCode(): Int {
        return relativeFrameworkFilePath.hashCode()
    }

    private fun createContent(): JsScript? {
        if (!isFrameworkFilePath(frameworkFilePath)) {
            if (isEnabled(LogType.E)) logE("Invalid framework js file path: $frameworkFilePath")
            return null
        }

        // Unlike an invalid path, a failed lookup returns null without logging.
        val content = GZLFrameworkManager.getJsByName(
            frameworkInfo,
            relativeFrameworkFilePath
        ) ?: return null

        return StringJsScriptImpl(content, frameworkFilePath)
    }

    companion object {
        /**
         * Cuts at the first occurrence of the prefix, e.g. "/framework/a/b.js" and
         * "framework/a/b.js" both become "a/b.js"; any other path is returned unchanged.
         */
        fun stripFrameworkPrefix(path: String): String {
            var result = path
            if (isFrameworkFilePath(path)) {
                result = if (path.startsWith("/")) {
                    path.substringAfter("/framework/")
                } else {
                    path.substringAfter("framework/")
                }
            }
            return result
        }

        fun isFrameworkFilePath(path: String): Boolean {
            return path.startsWith("framework/") || path.startsWith("/framework/")
        }
    }

}
