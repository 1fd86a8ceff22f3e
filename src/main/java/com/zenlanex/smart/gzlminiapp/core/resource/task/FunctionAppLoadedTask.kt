/*
 * Tells the mini app when a function app's logic script has loaded, and broadcasts a success
 * result for that function app. onExecute only registers a listener on the JS pipeline and then
 * completes at once, so the task finishes before any artifact arrives. The real work runs later
 * inside the listener, once for each FunctionAppJsArtifact the pipeline reports.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppJsArtifact
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.calverex.android.eventbus.ThingLiveBus

class FunctionAppLoadedTask(container: TaskContainer) : Task<Unit>(container),
    Loggable by Tag("FunctionAppLoadedTask") {

    val jsPipeline: Task.Input<JsPipeline> by requiredInput()
    val miniApp: Task.Input<MiniApp> by requiredInput()
    val resolvedPath: Task.Input<String> by requiredInput()

    private fun handleFunctionAppLoaded(artifact: FunctionAppJsArtifact) {
        val funcKey = GZLFunctionalUtils.getFunctionalKeyByPath(resolvedPath.getOrThrow())
        val functionConfig = artifact.functionConfig
        val entryCode = functionConfig.entryCode
        val appId = functionConfig.appId
        // The key from the resolved path must be non-empty and equal either the config's entryCode
        // or its appId. For example, key "a" with entryCode "a" and appId "b" triggers
        // onFunctionLogicJSLoaded once.
        if (!funcKey.isNullOrEmpty() && (funcKey == entryCode || funcKey == appId)) {
            miniApp.getOrThrow().onFunctionLogicJSLoaded()
        }
        // The two broadcasts are independent of the path match and of each other, so a config with
        // both fields non-empty sends two success events, one keyed by each value.
        if (!entryCode.isNullOrEmpty()) {
            notifyFunctionalResult(GZLCheckResult(true, FunctionResultBean(entryCode)))
        }
        if (!appId.isNullOrEmpty()) {
            notifyFunctionalResult(GZLCheckResult(true, FunctionResultBean(appId)))
        }
    }

    private fun notifyFunctionalResult(result: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionalJSInject()
            .send(result)
    }

    override fun onExecute() {
        // The listener is never removed here, so it keeps handling every later function-app
        // artifact from this pipeline.
        jsPipeline.getOrThrow().addArtifactListener(object : JsPipeline.JsArtifactListener {
            override fun onJsArtifactLoaded(artifact: JsArtifact) {
                if (artifact is FunctionAppJsArtifact) {
                    handleFunctionAppLoaded(artifact)
                }
            }
        })
        // Completes with Unit straight after registering, so tasks that depend on this one do not
        // wait for any script to load.
        notifyComplete(Unit)
    }
}
