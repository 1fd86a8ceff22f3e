/*
 * Works out which function app, if any, the resolved page path needs, and outputs its load
 * resource. Each function app resource is paired with its functional page config by package name.
 * Entries without a config, without a matching route key, or without a registered function app are
 * skipped. For a match, the task re-reads the function app's config from its sandbox resource
 * directory and builds a FunctionAppLoadResource. The output is null when nothing matches.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class FunctionAppResolveTask(container: TaskContainer) :
    Task<FunctionAppLoadResource?>(container), Loggable by Tag("FunctionAppResolveTask") {

    val miniApp: Input<MiniApp> by requiredInput()
    val miniAppConfig: Input<GZLMiniAppConfig> by requiredInput()
    val functionAppResources: Input<FunctionAppResources> by requiredInput()
    val resolvedPath: Input<String> by requiredInput()
    val functionAppLoadResource: Output<FunctionAppLoadResource?> by output()
    /**
     * Needs both a function page route and a key from the path equal to the config's appId or
     * entryCode. For example, a route whose key equals entryCode passes even when appId differs.
     */
    private fun shouldLoadFunctionResource(
        pagePath: String,
        functionalPageConfigBean: FunctionalPageConfigBean,
    ): Boolean {
        if (!GZLFunctionalUtils.isFunctionPageRoute(pagePath)) return false
        val funKey = GZLFunctionalUtils.getFunctionalKeyByPath(pagePath)
        if (funKey != functionalPageConfigBean.appId
            && funKey != functionalPageConfigBean.entryCode) {
            return false
        }
        return true
    }

    override fun onExecute() {
        val application = miniApp.getOrThrow()
        val path = resolvedPath.getOrThrow()
        if (isEnabled(LogType.I)) {
            logI("Resolving required FunctionApp based on path: $path")
        }
        // Reassigned on every match, so when several entries match, the one iterated last is
        // output.
        var matchedResource: FunctionAppLoadResource? = null
        // iterate function app : resources
        for ((pkgName, resource) in functionAppResources.getOrThrow().functionAppResourceMap) {
            val functionalPages = miniAppConfig.getOrThrow().functionalPages
            // A null functionalPages map gives a null config here, so that entry is skipped like a
            // missing one.
            val functionPageConfigBean = functionalPages?.get(pkgName)
            if (resource == null || functionPageConfigBean == null) {
                if (isEnabled(LogType.I)) {
                    logI("[SKIP] FunctionApp: name=$pkgName, resources or config is null")
                }
                continue
            }
            val shouldLoad = shouldLoadFunctionResource(path, functionPageConfigBean)
            if (!shouldLoad) {
                if (isEnabled(LogType.I)) {
                    logI("[SKIP] FunctionApp: name=$pkgName, functionId=${functionPageConfigBean.appId}, entryCode=$${functionPageConfigBean.entryCode}")
                }
                continue
            }
            if (isEnabled(LogType.I)) {
                logI("[REQUIRED] FunctionApp: name=$pkgName, functionId=${functionPageConfigBean.appId}, entryCode=$${functionPageConfigBean.entryCode}")
            }
            // Looks up the registered function app by appId first and falls back to entryCode, the
            // same two keys the route check accepts.
            val miniFunctionApp = application.miniFunctionAppMap[functionPageConfigBean.appId]
                ?: application.miniFunctionAppMap[functionPageConfigBean.entryCode]
            if (miniFunctionApp == null) {
                if (isEnabled(LogType.E)) {
                    logE("FunctionApp not found")
                }
                continue
            }
            val miniAppInfo = miniFunctionApp.miniFunctionInfo
            val i18NData = miniFunctionApp.langData
            // An error is reported but the loop goes on, so later entries can still match and the
            // task still calls notifyComplete afterwards.
            if (null == miniAppInfo || null == i18NData) {
                if (isEnabled(LogType.E)) {
                    logE("FunctionApp info or i18n data is null")
                }
                notifyError(
                    ResourceTaskException(
                        MiniAppErrorDescription(10000),
                        "FunctionApp info or i18n data is null"
                    )
                )
                continue
            }
            val sandboxMiniApp = GZLSandboxMiniApp.getInstance()
            // The directory depends on the functional package type, the app info and its random
            // number, so the config is read from this particular downloaded copy.
            val resourceDir = sandboxMiniApp.getResourceDirByPkgType(
                ResourceDownloadType.FUNCTIONAL,
                miniAppInfo,
                miniAppInfo.functionalInfoVO.randomNumber
            )
            val configPath = GZLMiniAppConfigManager.getConfigPath(resourceDir, application)
            val functionConfig =
                GZLFunctionalConfigManager.parseFunctionalConfig(configPath)
            // When parsing fails, the function app keeps whatever functionConfig it already had;
            // only a log entry records the failure.
            if (functionConfig != null) {
                miniFunctionApp.functionConfig = functionConfig
            } else if (isEnabled(LogType.E)) {
                logE("Failed to parse FunctionApp config: $pkgName")
            }
            // Built from the page config, the app info and the i18n data only; the parsed config
            // reaches consumers through miniFunctionApp, not through this object.
            matchedResource =
                FunctionAppLoadResource(functionPageConfigBean, miniAppInfo, i18NData)
        }
        // Called once after the whole loop, with the last match or null when no entry passed every
        // check.
        notifyComplete(matchedResource)
    }
}
