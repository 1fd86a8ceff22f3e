/*
 * The kits' scripts (the TUNI kits a mini app calls) loaded into the pipeline as one script.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

class KitJsArtifact : SingleJsArtifact {
    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> = listOf(object : JsLoadable {
        override val tag = "kit.js"
        override val script = GZLKitJSCache.getKitJsScript()
    })
}
