/*
 * Loads a function app's logic into a running mini app (in no file; written from the function app
 * interceptor): the function app that the mini app holds under the key (its app id or entry code)
 * takes its config from its package, and its scripts run in the mini app's JS pipeline once the
 * kits' script has loaded there, as the launch's function app step runs them (in a legacy launch's
 * logic layer, with no pipeline, after the mini app's own scripts); then the mini app is
 * told that the function logic has loaded, which the function app's pages wait for.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.KitJsArtifact
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class FunctionLoader : Loggable by Tag("FunctionLoader") {

    fun loadAfterKitJSInject(miniApp: MiniApp, functionKey: String) {
        val pipeline = miniApp.jsPipeline
        val functionApp = miniApp.getMiniFunctionApp(functionKey)
        val info = functionApp?.miniFunctionInfo
        val pageConfig = miniApp.config?.functionalPages?.values
            ?.firstOrNull { functionKey == it.entryCode || functionKey == it.appId }
        if (info == null || pageConfig == null) {
            if (isEnabled(LogType.E)) logE("Can't load FunctionApp $functionKey: no function app or config")
            return
        }
        val resourceDir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.FUNCTIONAL, info, info.functionalInfoVO.randomNumber
        )
        GZLFunctionalConfigManager.parseFunctionalConfig(GZLMiniAppConfigManager.getConfigPath(resourceDir, miniApp))
            ?.let { functionApp.functionConfig = it }
        val functionArtifact = FunctionAppJsArtifact(pageConfig, info)
        if (pipeline == null) {
            loadInLogicLayer(miniApp, functionArtifact)
            return
        }
        pipeline.addArtifactListener(functionArtifact, object : JsPipeline.JsArtifactListener {
            override fun onJsArtifactLoaded(artifact: JsArtifact) {
                pipeline.removeArtifactListener(functionArtifact, this)
                miniApp.onFunctionLogicJSLoaded()
            }
        }, Handler(Looper.getMainLooper()))
        pipeline.addArtifactListener(object : JsPipeline.JsArtifactListener {
            override fun onJsArtifactLoaded(artifact: JsArtifact) {
                if (artifact !is KitJsArtifact) return
                pipeline.removeArtifactListener(this)
                pipeline.loadJsArtifact(functionArtifact)
            }
        })
    }

    /**
     * A legacy launch's logic layer (no pipeline), which has run the kits' script at its start:
     * the scripts run there in order, and the mini app hears once the last has run.
     */
    private fun loadInLogicLayer(miniApp: MiniApp, functionArtifact: FunctionAppJsArtifact) {
        val scripts = functionArtifact.loadables().mapNotNull { it.script }
        val loaded = Runnable { Handler(Looper.getMainLooper()).post { miniApp.onFunctionLogicJSLoaded() } }
        if (scripts.isEmpty()) loaded.run()
        scripts.forEachIndexed { index, script ->
            miniApp.executeJsScript(script, object : IGZLResultCallback2<String> {
                override fun onSuccess(result: String?) = if (index == scripts.lastIndex) loaded.run() else Unit

                override fun onFail(reason: String?) {
                    if (isEnabled(LogType.E)) logE("FunctionApp script failed: $reason")
                    onSuccess(null)
                }
            })
        }
    }
}
