/*
 * The launch step that runs the mini app's own logic scripts (its package's app-service.json list
 * for the launch's page) in the pipeline, once the framework and the plug-in constants are loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage

/**
 * The jsFramework and pluginConstants inputs are declared here although createArtifact reads only
 * the info, config, path and pipeline.
 */
class LoadJsMiniAppTask(container: TaskContainer) : LoadJsTask<LoadJsMiniAppTask.MiniAppJsArtifact>(container) {
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppPackage by requiredInput<MiniAppPackage>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val resolvedPath by requiredInput<String>()
    val jsFramework by requiredInput<JsFrameworkArtifact>()
    /**
     * Typed as nullable, so a null result from the plug-in constants step is still a valid value
     * for this input.
     */
    val pluginConstants by requiredInput<JsPluginConstantsArtifact?>()

    /**
     * Holds a ready-made list and returns that same list for whatever pipeline is passed in.
     * Unlike the single-script artifacts, this can carry several scripts.
     */
    class MiniAppJsArtifact(private val loadables: List<JsLoadable>) : JsArtifact {
        override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> = loadables
    }

    /**
     * jsPipeline comes from LoadJsTask. Each getOrThrow throws if its input is missing, instead of
     * completing with null as the function-app steps do.
     */
    override fun createArtifact() {
        val pipeline = jsPipeline.getOrThrow()
        // The pipeline's appServiceLoadables builds the script list from the app info, the config
        // and the page path.
        onArtifactCreated(MiniAppJsArtifact(
            pipeline.appServiceLoadables(miniAppInfo.getOrThrow(), miniAppConfig.getOrThrow(), resolvedPath.getOrThrow())
        ))
    }

    override fun getArtifactType(): Class<MiniAppJsArtifact> = MiniAppJsArtifact::class.java
}
