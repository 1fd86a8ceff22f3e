/*
 * Makes navigation to a function page wait until that page's function-app resources are fetched
 * and applied. It only does this when it is enabled, is not the first navigation, and the url is a
 * function page route. intercept builds launch params from the MiniApp and runs a
 * FunctionAppResourcesTask in a TaskContainer. Each callback outcome is posted to the main looper
 * before the chain proceeds. On completion, handleFunctionAppTaskComplete walks the fetched
 * resource map and, for each function app this page should load, sets and injects its i18n data
 * and loads its JS.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.FunctionLoader
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.shouldLoadFunctionResource
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * When enabled is false or isFirst is true, every navigation passes through untouched.
 */
internal class LoadFunctionAppInterceptor(private val enabled: Boolean, private val isFirst: Boolean = false): INavigatorInterceptor,
    Loggable by Tag("LoadFunctionAppInterceptor") {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @MainThread
    private fun handleFunctionAppTaskComplete(miniApp: MiniApp, pagePath: String?, tasks: List<Task<*>>) {
        @Suppress("UNCHECKED_CAST")
        val functionAppResourcesTasks = tasks
            .filter{ it is FunctionAppResourcesTask }
            .map { it as FunctionAppResourcesTask }
        // Only the first FunctionAppResourcesTask is read; first() throws if the list holds none,
        // and getOrThrow turns a failed fetch into an exception.
        val functionAppResourceMap = functionAppResourcesTasks.first().fetchedFunctionAppResources.getOrThrow().functionAppResourceMap
        functionAppResourceMap.forEach { (functionKey, functionAppResourcesArtifact) ->
            if(functionAppResourcesArtifact == null) return@forEach
            val config = miniApp.config ?: return@forEach
            val functionalPageConfigBean = config.functionalPages?.get(functionKey) ?: return@forEach
            val functionAppId = functionAppResourcesArtifact.info.functionAppInfo.miniProgramId
            // entryCode takes precedence over appId as the name used to find and load the function
            // app; for example, a null entryCode with appId "a" gives "a".
            val functionKeyName = functionalPageConfigBean.entryCode ?: functionalPageConfigBean.appId
            if(functionKeyName.isNullOrEmpty()) {
                if(isEnabled(LogType.E)) logE("FunctionApp entryCode and appId are both empty, skip this function app.")
                return@forEach
            }
            // Resources are applied only for a non-empty url that shouldLoadFunctionResource
            // accepts for this function page config.
            if(pagePath.isNullOrEmpty() || !miniApp.shouldLoadFunctionResource(pagePath, functionalPageConfigBean)) {
                if(isEnabled(LogType.I)) {
                    logI("Skip loading FunctionApp resource: functionKey=${functionKeyName}, path=${pagePath}")
                }
                return@forEach
            }
            if(isEnabled(LogType.I)) {
                logI("Start loading FunctionApp resource: functionKey=${functionKeyName}, path=${pagePath}")
            }
            // The same serialized text is stored on the function app and then injected; it is
            // produced even when the artifact carries no i18n.
            val i18nData = JSON.toJSONString(functionAppResourcesArtifact.i18n?.i18nData)
            val miniFunctionApp = miniApp.getMiniFunctionApp(functionKeyName)
            if(miniFunctionApp != null) {
                miniFunctionApp.langData = i18nData
                miniFunctionApp.langDataObject = functionAppResourcesArtifact.i18n?.i18nData
            } else {
                if(isEnabled(LogType.E)) logE("Can't set i18n data: functionApp not found")
            }
            // Injection needs the function app's miniProgramId, and any exception it throws is
            // swallowed so the JS loading below still runs.
            if(functionAppId != null) {
                try {
                    GZLFunctionI18nManager.injectI18n(miniApp, functionAppId, i18nData)
                } catch (e: Exception) {
                    // Failures while injecting i18n data are ignored
                }
            }
            // JS is loaded only when the artifact carries a package.
            if(functionAppResourcesArtifact.pkg != null) {
                FunctionLoader().loadAfterKitJSInject(miniApp, functionKeyName)
            } else {
                if(isEnabled(LogType.E)) logE("Failed to load FunctionApp js: package is not found")
            }
        }
    }

    override fun intercept(chain: INavigatorChain) {
        // Passes the navigation straight on when disabled, on the first navigation, or for a url
        // that is not a function page route.
        if(!enabled || isFirst || !GZLFunctionalUtils.isFunctionPageRoute(chain.info().url)) {
            chain.proceed(chain.info())
            return
        }
        // Throws IllegalArgumentException when the chain has no mini app.
        val miniApp = requireNotNull(chain.miniApp)
        // For devType 3, a device id with a known device bean wins over a group id with a known
        // group bean. Other types use a non-empty entryCode, and anything else gets no extra info.
        // For example, devType 3 with no device bean but a known group bean gives GroupExtra.
        val extra = when {
            3 == miniApp.devType -> {
                val deviceId = miniApp.extraId
                val groupId = miniApp.groupId
                when {
                    GZLWrapper.hasDeviceBean(deviceId) -> MiniAppExtraInfo.DeviceExtra(requireNotNull(deviceId))
                    GZLWrapper.hasGroupBean(groupId) -> MiniAppExtraInfo.GroupExtra(requireNotNull(groupId))
                    else -> null
                }
            }
            !miniApp.entryCode.isNullOrEmpty() -> MiniAppExtraInfo.EntryCodeExtra(miniApp.entryCode!!)
            else -> null
        }
        // Launch params mirror the current mini app's id, version, path, channel and product, with
        // a fresh empty Bundle.
        val launchParams = MiniAppLaunchParams(
            bundle = Bundle(),
            miniAppId = miniApp.miniAppId,
            specificMiniAppVersion = miniApp.getMiniAppVersion(),
            path = miniApp.getPath(),
            channelId = miniApp.channelId,
            productId = miniApp.productId,
            ignoreAiPtChannelCache = miniApp.isIgnoreAiPtChannelCache,
            extraInfo = extra
        )
        // The chain proceeds from every outcome; onError and onAbort log and proceed without
        // applying resources.
        val taskContainer = TaskContainer(LooperTaskScheduler())
        // Registers the single resource task and provides the launch params, mini app info and
        // config under fixed keys.
        taskContainer.setup {
            addTask(FunctionAppResourcesTask(this))
            provide("launchParams", launchParams)
            provide("miniAppInfo", miniApp.miniAppInfo)
            provide("miniAppConfig", miniApp.config)
        }
        taskContainer.execute(object : TaskContainer.ExecutionCallback {
            override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                if(isEnabled(LogType.E)) logE("Failed to load function app resources.")
                mainHandler.post { chain.proceed(chain.info()) }
            }

            override fun onAbort() {
                if(isEnabled(LogType.E)) logE("Failed to load function app resources: aborted.")
                mainHandler.post { chain.proceed(chain.info()) }
            }

            override fun onComplete(tasks: List<Task<*>>) {
                // Resources are applied before proceeding, so the function app's i18n and JS are
                // set when navigation continues.
                mainHandler.post {
                    handleFunctionAppTaskComplete(miniApp, chain.info().url, tasks)
                    chain.proceed(chain.info())
                }
            }
        })
    }
}
