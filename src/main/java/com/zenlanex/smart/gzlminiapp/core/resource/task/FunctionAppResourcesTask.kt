/*
 * The launch step that gathers the resources (info, texts, package) of each function app the mini
 * app's config names among its functional pages, through the resource manager; a mini app with no
 * functional pages has none, and a function app whose resources are not had is left without. The
 * set-up step hands them on as the function app steps' input once the mini app holds its function apps.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal class FunctionAppResourcesTask(container: TaskContainer) : Task<FunctionAppResources>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val fetchedFunctionAppResources by output<FunctionAppResources>()

    override fun onExecute() {
        val params = launchParams.getOrThrow()
        val info = miniAppInfo.getOrThrow()
        val pages = miniAppConfig.getOrThrow().functionalPages.orEmpty()
        val results = LinkedHashMap<String, FunctionAppResourcesArtifact?>()
        if (pages.isEmpty()) {
            notifyComplete(FunctionAppResources(results))
            return
        }
        for ((name, page) in pages) {
            val key = FunctionAppResourcesKey(
                miniAppInfo = info, functionEntryCode = page.entryCode, functionAppId = page.appId,
                lazyLoad = false, isPreview = params.experienceCodeToken != null, productId = params.productId,
                language = GZLWrapper.getLang(null).orEmpty(), resolvedPagePath = params.pagePath.orEmpty()
            )
            val callback = object : ResourceJob.Callback<FunctionAppResourcesArtifact> {
                override fun onSuccess(result: FunctionAppResourcesArtifact) = done(results, pages.size, name, result)
                override fun onError(error: Throwable) = done(results, pages.size, name, null)
                override fun onCanceled() = done(results, pages.size, name, null)
            }
            // The manager refuses a key it has no job for: that function app has no resources.
            runCatching { MiniAppResourceManager.fetchFunctionAppResources(key, callback) }
                .onFailure { callback.onError(it) }
        }
    }

    private fun done(results: MutableMap<String, FunctionAppResourcesArtifact?>, count: Int, name: String, result: FunctionAppResourcesArtifact?) {
        val all = synchronized(results) {
            results[name] = result
            results.size == count
        }
        if (all) notifyComplete(FunctionAppResources(results))
    }
}
