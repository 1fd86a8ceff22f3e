/*
 * The texts of an ordinary mini app (not a device panel), in the app's language: a kept text file
 * of the mini app's version serves at once (and is refreshed in the background); else, and always
 * in debug or preview, the launch waits for the cloud's texts.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GZLBaseMiniAppi18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) : IGZLi18nManager {

    private fun version(): String? =
        checkBuilder.miniApp?.miniAppInfo?.versionCode ?: checkBuilder.miniApp?.miniAppVersion

    private fun langKey(): String? = GZLWrapper.getLang(null)

    override fun needDownload(): Boolean {
        if (GZLWrapper.isDebugOpen() || isPreview()) {
            return true
        }
        return GZLMiniAppI18n.needUpdateI18n(
            checkBuilder.miniAppId, checkBuilder.channelId, version(), langKey(), checkBuilder.extraId
        )
    }

    override suspend fun downloadSync(): GZLCheckResult<String?> = suspendCoroutine { continuation ->
        GZLMiniAppI18n.updateI18n(
            checkBuilder.miniAppId, checkBuilder.channelId, version(), langKey(), checkBuilder.extraId,
            object : IGZLResultCallback2<GZLCheckResult<Any>> {
                override fun onSuccess(result: GZLCheckResult<Any>?) {
                    continuation.resume(GZLCheckResult(true))
                }

                override fun onFail(reason: GZLCheckResult<Any>?) {
                    continuation.resume(GZLCheckResult(false, reason?.errorCode, reason?.errorMessage))
                }
            })
    }
}
