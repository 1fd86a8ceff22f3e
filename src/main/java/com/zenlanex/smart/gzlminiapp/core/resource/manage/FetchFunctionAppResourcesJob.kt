/*
 * The resource manager's job for a function app's resources (in no file; written from its key, its
 * artifact and the function app steps): the function app's release, fetched for its id (or the
 * one its entry code's config names) as the mini app's own is, its texts in the key's language
 * (kept, else the cloud's, under the function app type; none when not had) and its package
 * through FetchFunctionAppPackageJob. A function app with no release or no package fails the job.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager

internal class FetchFunctionAppResourcesJob(jobKey: FunctionAppResourcesKey) :
    BaseResourceJob<FunctionAppResourcesKey, FunctionAppResourcesArtifact>(jobKey),
    Loggable by Tag("FetchFunctionAppResourcesJob(#{id})") {

    @Volatile
    private var info: FunctionAppInfoArtifact? = null

    @Volatile
    private var i18n: FunctionAppI18nArtifact? = null

    override fun onStart(policy: ResourcePolicy) {
        ThreadPoolManager.execute {
            // A functional page named by its entry code alone: the code's config names the function app.
            val appId = jobKey.functionAppId?.takeIf { it.isNotEmpty() }
                ?: jobKey.functionEntryCode?.takeIf { it.isNotEmpty() }?.let { GZLCodeConfig.getConfigInfo(it).data?.miniprogramId }
            if (appId.isNullOrEmpty()) {
                notifyError(ResourceJobException("No function app id for entry code ${jobKey.functionEntryCode}"))
                return@execute
            }
            val result = GZLMiniAppPackage.requestMiniAppInfo(
                null, appId, null, jobKey.productId, jobKey.jsFrameworkVersion, jobKey.functionAppVersion, jobKey.deviceId
            )
            val functionAppInfo = result.data
            if (!result.isSuccess || functionAppInfo == null) {
                notifyError(ResourceJobException("Function app info not fetched: $appId, ${result.errorMessage}"))
                return@execute
            }
            info = FunctionAppInfoArtifact(functionAppInfo, jobKey.isPreview, false)
            i18n = fetchI18n(functionAppInfo)
            // A package is unpacked in a folder of its nonce, so a whole one kept there is this package.
            startChildJob(FunctionAppPackageKey(jobKey.miniAppInfo, functionAppInfo), ResourcePolicy.CACHE_FIRST)
        }
    }

    private fun fetchI18n(functionAppInfo: MiniAppInfo): FunctionAppI18nArtifact? {
        val id = functionAppInfo.miniProgramId
        val lang = jobKey.language
        val text = GZLMiniAppI18n.needUpdateFunctionalI18n(id, null, functionAppInfo.versionCode, lang)
            ?: GZLMiniAppI18n.updateI18n(ResourceDownloadType.FUNCTIONAL, id, null, functionAppInfo.versionCode, lang, null)
                .takeIf { it.isSuccess }?.let { it.data ?: "{}" }
            ?: return null
        val data = runCatching { JSON.parseObject(text) }.getOrNull() ?: return null
        val file = GZLMiniAppI18n.getI18nFile(ResourceDownloadType.FUNCTIONAL, id, null, lang)
        return FunctionAppI18nArtifact(id, functionAppInfo.versionCode, lang, file, data)
    }

    override fun onChildJobResult(key: ResourceJob.Key, result: JobResult) {
        val pkg = result.getOrNull() as? FunctionAppPackageArtifact
        when {
            pkg != null -> notifySuccess(FunctionAppResourcesArtifact(requireNotNull(info), i18n, pkg))
            result.isError() -> notifyError(requireNotNull(result.exceptionOrNull()))
            else -> notifyCanceled()
        }
    }
}
