/*
 * Converts a constants string into a script targeted at V8 through GzlConstants and exposes it as
 * one loadable tagged plugin_constants.js.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.constant.GzlConstants
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class JsPluginConstantsArtifact(private val constants: String) : SingleJsArtifact {
    /**
     * Computed once; each getLoadable call wraps this cached text in a new StringJsLoadable, and
     * those compare equal by content.
     */
    private val script: String by lazy {
        GzlConstants()
            .setInitialProperties(constants)
            .toJsString(GzlConstants.Target.V8)
    }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> =
        listOf(StringJsLoadable("plugin_constants.js", script))
}
