/*
 * The launch step that gives the mini app its texts in the app's language: the kept text file of
 * its version when it needs no update, else the cloud's texts fetched and kept first, as the legacy
 * launch's text check does; a policy that puts the request first (a package being updated) always
 * waits for the cloud's. A mini app with no texts gets an empty set.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class MiniAppI18nTask(container: TaskContainer) : Task<I18nResource>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val resourcePolicy by requiredInput<ResourcePolicy?>()
    val miniAppI18n by output<I18nResource>()

    override fun onExecute() {
        val info = miniAppInfo.getOrThrow()
        val extraId = launchParams.getOrThrow().extraId
        val lang = GZLWrapper.getLang(null)
        if (resourcePolicy.getOrNull() != ResourcePolicy.REQUEST_FIRST_AND_CACHE &&
            !GZLMiniAppI18n.needUpdateI18n(info.miniProgramId, info.channelId, info.versionCode, lang, extraId)
        ) {
            complete(info, lang)
            return
        }
        GZLMiniAppI18n.updateI18n(info.miniProgramId, info.channelId, info.versionCode, lang, extraId,
            object : IGZLResultCallback2<GZLCheckResult<Any>> {
                override fun onSuccess(result: GZLCheckResult<Any>?) {
                    complete(info, lang)
                }

                override fun onFail(reason: GZLCheckResult<Any>?) {
                    notifyError(ResourceTaskException(MiniAppErrorDescription(reason?.errorCode?.toIntOrNull() ?: 10003,
                        reason?.errorMessage), "Mini app texts not fetched: ${reason?.errorMessage}"))
                }
            })
    }

    private fun complete(info: MiniAppInfo, lang: String?) {
        val filePath = GZLMiniAppI18n.getI18nFile(info.miniProgramId, info.channelId, lang)
        val text = GZLMiniAppI18n.readLanString(info.miniProgramId, info.channelId, lang)
        val data = text?.let { runCatching { JSON.parseObject(it) }.getOrNull() } ?: JSONObject()
        notifyComplete(I18nResource(data, filePath, null))
    }
}
