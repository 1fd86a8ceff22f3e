/*
 * The launch step that loads the opened mini app's own constants (its id, name, icon and version
 * as window.gzlConstant.appInfo, from the container's script as GZLJSCache fills it).
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache

class LoadJsMiniAppPropsTask(container: TaskContainer) : LoadJsTask<LoadJsMiniAppPropsTask.MiniAppPropsJsArtifact>(container) {
    val miniAppInfo by requiredInput<MiniAppInfo>()

    class MiniAppPropsJsArtifact(private val miniAppInfo: MiniAppInfo) : SingleJsArtifact {
        override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> =
            listOf(StringJsLoadable("miniapp_props.js", GZLJSCache.getGzlConstantMiniAppInfo(miniAppInfo)))
    }

    override fun createArtifact() {
        onArtifactCreated(MiniAppPropsJsArtifact(miniAppInfo.getOrThrow()))
    }

    override fun getArtifactType(): Class<MiniAppPropsJsArtifact> = MiniAppPropsJsArtifact::class.java
}
