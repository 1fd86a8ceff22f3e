/*
 * Singleton artifact that gives the JS pipeline one asset script, the bridge service file under
 * mini_app_js.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

object NativeJsBridgeArtifact : SingleJsArtifact {
    /**
     * Lazy, so the loadable is built on the first request and then reused for every pipeline.
     */
    private val jsBridgeService by lazy { AssetJsLoadable("mini_app_js/gzlJsBridgeService.js") }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(jsBridgeService)
    }
}
