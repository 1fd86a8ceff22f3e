/*
 * The launch step that gives the mini app its function apps from the gathered resources: each one
 * by its id (and by the entry code of a functional page that names one), with its info and texts,
 * as the function app resolve step then finds them: it hands
 * the resources on to that step only once they are given.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp

class FunctionAppSetupTask(container: TaskContainer) : Task<FunctionAppResources>(container) {
    val miniApp by requiredInput<MiniApp>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val fetchedFunctionAppResources by requiredInput<FunctionAppResources>()
    val functionAppResources by output<FunctionAppResources>()

    override fun onExecute() {
        val app = miniApp.getOrThrow()
        val resources = fetchedFunctionAppResources.getOrThrow()
        for ((name, resource) in resources.functionAppResourceMap) {
            val info = resource?.info?.functionAppInfo ?: continue
            val functionApp = MiniFunctionApp(info.miniProgramId)
            functionApp.miniFunctionInfo = info
            functionApp.langDataObject = resource.i18n?.i18nData
            functionApp.langData = resource.i18n?.i18nData?.toJSONString()
            app.miniFunctionAppMap[info.miniProgramId] = functionApp
            // A functional page's entry code names its function app too: in its pages' routes.
            miniAppConfig.getOrThrow().functionalPages?.get(name)?.entryCode?.takeIf { it.isNotEmpty() }
                ?.let { app.miniFunctionAppMap[it] = functionApp }
        }
        notifyComplete(resources)
    }
}
