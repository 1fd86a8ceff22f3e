/*
 * Singleton artifact whose getLoadable always returns the same asset loadable for the service
 * set-up script.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

object JsSetupArtifact : SingleJsArtifact {
    /**
     * Lazy, so the loadable is created on first request and then shared by every caller of this
     * object.
     */
    private val jsSetupLoadable: AssetJsLoadable by lazy { AssetJsLoadable("mini_app_js/gzlServiceSetUp.js") }
    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> = listOf(jsSetupLoadable)
}
