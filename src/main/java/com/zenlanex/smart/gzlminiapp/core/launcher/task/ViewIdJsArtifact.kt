/*
 * The id of the first page view of a launch, set in the logic layer before the mini app's
 * scripts run.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class ViewIdJsArtifact(val viewId: Int) : SingleJsArtifact {
    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> =
        listOf(StringJsLoadable("view_id.js", "var __webviewId__ = $viewId;"))
}
