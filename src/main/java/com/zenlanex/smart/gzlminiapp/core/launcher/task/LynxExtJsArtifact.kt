/*
 * Supplies the JS pipeline with exactly one bundled asset script, lynx_ext.js, and adds nothing of
 * its own when loading finishes.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

class LynxExtJsArtifact : SingleJsArtifact {
    companion object {
        /**
         * Kept in the companion and created lazily, so every instance returns the same loadable
         * object.
         */
        private val lynxExtJs by lazy { AssetJsLoadable("lynx_ext.js") }
    }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(lynxExtJs)
    }
    
    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
