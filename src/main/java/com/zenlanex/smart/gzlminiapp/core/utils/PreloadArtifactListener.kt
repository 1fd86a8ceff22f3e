/*
 * Hears the scripts a launch's pipeline loads and logs each loaded artifact of the mini app, with
 * whether the pipeline was preloaded.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class PreloadArtifactListener(
    private val miniApp: MiniApp,
    private val isPreloadMode: Boolean?,
) : JsPipeline.JsArtifactListener, Loggable by Tag("PreloadArtifactListener") {
    override fun onJsArtifactLoaded(artifact: JsArtifact) {
        if (isEnabled(LogType.I)) {
            logI("${miniApp.miniAppId}: loaded ${artifact.javaClass.simpleName}, isPreload is $isPreloadMode")
        }
    }
}
