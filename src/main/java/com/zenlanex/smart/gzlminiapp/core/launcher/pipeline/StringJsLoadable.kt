/*
 * Wraps an in-memory script string as a JsLoadable. Equality and hash use only the content, so two
 * instances with different tags but identical text are equal.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

class StringJsLoadable(override val tag: String, private val scriptContent: String) : JsLoadable {
    override val script: JsScript = StringJsScriptImpl(scriptContent, tag)

    override fun equals(other: Any?): Boolean {
        return (other as? StringJsLoadable)?.scriptContent == scriptContent
    }

    override fun hashCode(): Int {
        return scriptContent.hashCode()
    }
}
