/*
 * Resolves a widget's entry code into launch settings before the chain continues. The code comes
 * from the extra bundle key miniEntryCode. A locally stored config is applied synchronously;
 * otherwise the config is fetched and the chain resumes from the callback. setConfigInfo writes
 * the resolved version, id, channel and path into the builder and mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils

class WidgetCodeConfigCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        val code = builder?.miniApp?.extraBundle?.getString("miniEntryCode", null)
        // No builder or no code means there is nothing to resolve, so the step is skipped.
        if (builder == null || code.isNullOrEmpty()) {
            return CheckAction.TO_NEXT
        }
        val localConfigInfo = GZLCodeConfig.getLocalConfigInfo(code)
        if (localConfigInfo != null) {
            setConfigInfo(builder, localConfigInfo)
            return CheckAction.TO_NEXT
        }
        GZLCodeConfig.getConfigByCodeAsync(code, object: IGZLResultCallback<GZLCheckResult<CodeConfigInfo>> {
            override fun callback(result: GZLCheckResult<CodeConfigInfo>) {
                GZLLog.i("launch step", "----code form net configInfo is: " + result.isSuccess)
                if (result.isSuccess) {
                    // A success with no data still continues and leaves the builder unchanged.
                    result.data?.let { setConfigInfo(builder, it) }
                    toNextCheck(builder, callback)
                } else {
                    // Failure ends the chain, and the fetch result is passed straight to the
                    // caller.
                    callback?.callback(result)
                }
            }
        })

        return CheckAction.WAITING
    }

    private fun setConfigInfo(builder: CheckBuilder, configInfo: CodeConfigInfo) {
        builder.setSpecificMiniAppVersion(configInfo.miniprogramVersion)
        val miniApp = builder.miniApp
        if (miniApp != null) {
            miniApp.setMiniAppId(configInfo.miniprogramId)
            miniApp.setChannelId(configInfo.channelId)
            // An explicit miniPagePath already in the bundle wins; only when it is absent is the
            // configured path stored under the path key.
            if (!miniApp.extraBundle.containsKey("miniPagePath")) {
                miniApp.extraBundle.putString("path", configInfo.miniprogramPath)
            }
            miniApp.extraBundle.putString("miniAppId", configInfo.miniprogramId)
            // isPreChange may return null; comparing with true treats null as false.
            if (GZLDebugUtil.isPreChange(configInfo.miniprogramId) == true || GZLDebugUtil.isPreChange(configInfo.entranceCode) == true) {
                miniApp.extraBundle.putString("miniapp_pre_token", "experience")
                builder.setExperienceCode("experience")
            }
            GZLMiniAppTrackUtils.updateParams(builder.miniApp, configInfo.entranceCode)
        }
    }
}
