/*
 * The launch step that loads the TUNI plug-ins' constants (window.gzlConstant.initialProperties)
 * that the mini app's API channel answers; when the channel gives none the launch goes on without
 * them, as the legacy launch does.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsPluginConstantsTask(container: TaskContainer) : LoadJsTask<JsPluginConstantsArtifact>(container) {
    val miniApp by requiredInput<MiniApp>()

    /** The loaded constants (none when the channel gave none), which the mini app's scripts wait for. */
    val pluginConstants by output<JsPluginConstantsArtifact?>()

    override fun createArtifact() {
        val channel = miniApp.getOrThrow().apiChannel
        if (channel == null) {
            notifyComplete(null)
            return
        }
        channel.getPluginConstants(object : IGZLResultCallback2<ApiResultSpec> {
            override fun onSuccess(result: ApiResultSpec?) {
                val constants = result?.asStringOrNull()
                if (constants.isNullOrEmpty()) notifyComplete(null) else onArtifactCreated(JsPluginConstantsArtifact(constants))
            }

            override fun onFail(result: ApiResultSpec?) {
                notifyComplete(null)
            }
        })
    }

    override fun getArtifactType(): Class<JsPluginConstantsArtifact> = JsPluginConstantsArtifact::class.java
}
