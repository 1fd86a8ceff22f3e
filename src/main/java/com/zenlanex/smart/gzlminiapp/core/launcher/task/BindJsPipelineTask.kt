/*
 * Chooses a JS pipeline for a mini app during launch and attaches it before the task reports
 * success. onExecute asks provideJsPipeline for a pipeline. That method first tries a preloaded
 * pipeline that matches the preload list for the mini app's type, and otherwise falls back to a
 * new one from JsPipelineFactory. The chosen pipeline sets the mini app's raw data channel flag,
 * and then bindJsPipelineToMiniApp links the pipeline and its JS environment with the MiniApp on
 * the JS thread. notifyComplete runs only inside that JS-thread callback, so completion always
 * follows the binding; a null pipeline ends the task through notifyError instead.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import androidx.annotation.CallSuper
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.debug.AbsMiniAppInspectService
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.tangram.MiniAppPreloadRule
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.api.service.MicroServiceManager

/**
 * Select the appropriate [JsPipeline] for the mini app.
 */
class BindJsPipelineTask(
    container: TaskContainer,
) : Task<JsPipeline>(container), Loggable by Tag("SelectJsPipelineTask") {

    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()

    val miniApp by requiredInput<MiniApp>()

    val miniAppConfig by requiredInput<GZLMiniAppConfig>()

    val jsPipeline by output<JsPipeline>()

    /**
     * Associate the provided JS pipeline with [miniApp].
     *
     * @param jsPipeline JsPipeline to be associated.
     * @param callback Callback to be invoked when the binding is completed, called within the JS thread.
     */
    private fun bindJsPipelineToMiniApp(
        miniApp: MiniApp,
        jsPipeline: JsPipeline,
        callback: () -> Unit,
    ) {
        // All of the binding runs on the JS thread. The MiniApp takes the pipeline and environment
        // first, the environment then takes the MiniApp and engine, and the callback runs last, so
        // completion is reported only once both sides are linked.
        jsPipeline.runInJsThread {
            val jsEnvironment = jsPipeline.getJsEnvironment()

            miniApp.jsPipeline = jsPipeline
            miniApp.updateIJSEnvironment(jsEnvironment)

            jsEnvironment.updateMiniApp(miniApp)
            jsEnvironment.updateJSEngine(miniApp)

            callback()
        }
    }

    /**
     * Returns null when there are no preload rules at all or when no entry exists for the given
     * type.
     */
    private fun getFrameworkListByType(type: String): List<String>? {
        return MiniAppPreloadRule.getPreloadFiles()?.get(type)
    }

    private fun provideJsPipeline(): JsPipeline? {
        val miniAppType = miniAppConfig.getOrThrow().miniAppType

        var pipeline: JsPipeline? = null
        // A null miniAppType skips the lookup and yields a null list, which later rules out the
        // preloaded path.
        val preloadFrameworkList = if (miniAppType != null) {
            getFrameworkListByType(miniAppType)
        } else {
            null
        }

        // The inspect service is looked up by its interface name; if the service is absent, the
        // inspect server counts as not running.
        val inspectService =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppInspectService::class.java.name)
                    as AbsMiniAppInspectService?
        val isInspectServerRunning = inspectService?.isInspectServerRunning == true

        // A preloaded pipeline is tried only when the type has a non-empty file list and no
        // inspect server is running. For example, a type mapped to two files with no inspector
        // goes to obtainPreloadedPipeline, while the same type with the inspector running gets a
        // fresh pipeline.
        if (
            !preloadFrameworkList.isNullOrEmpty() &&
                !isInspectServerRunning
        ) {
            // The level check avoids building the joined file list when debug logging is off.
            if (isEnabled(LogType.D)) {
                logD("Obtain preloaded pipeline with load list: ${preloadFrameworkList.joinToString()}")
            }
            pipeline = JsPipelineFactory.obtainPreloadedPipeline(
                frameworkLoadList = JsFrameworkLoadList(preloadFrameworkList),
                frameworkInfo = frameworkInfo.getOrThrow(),
            )
        }

        // Falls back to a fresh pipeline when the preloaded path was skipped or gave back null.
        if (pipeline == null) {
            pipeline = JsPipelineFactory.createPipeline()
        }

        return pipeline
    }

    @CallSuper
    override fun onExecute() {
        val pipeline = provideJsPipeline()
        if (pipeline != null) {
            val miniApp = miniApp.getOrThrow()
            // The flag defaults to false when the pipeline does not define the feature, and it is
            // set before binding starts.
            miniApp.setRawDataChannelEnabledInJs(
                pipeline.getFeature("useRawDataChannel", false),
            )
            bindJsPipelineToMiniApp(miniApp, pipeline) {
                notifyComplete(pipeline)
            }
        } else {
            notifyError(ResourceTaskException("Failed to provide JsPipeline"))
        }
    }
}
