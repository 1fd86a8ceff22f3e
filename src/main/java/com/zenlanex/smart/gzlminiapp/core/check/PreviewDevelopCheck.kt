/*
 * The launch step of a preview or development version (a QR code's or the IDE's info given with
 * the launch): its package is fetched before the chain goes on, and a failed fetch ends the launch.
 * A released version goes on at once.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage

class PreviewDevelopCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        val previewInfo = builder?.previewMiniAppInfo ?: return CheckAction.TO_NEXT
        val miniApp = builder.miniApp ?: return CheckAction.TO_NEXT
        GZLMiniAppPackage().downloadMiniAppPackage(builder, previewInfo, miniApp.path, true) { result ->
            if (result?.isSuccess == true) {
                miniApp.setMiniAppInfo(previewInfo)
                toNextCheck(builder, callback)
            } else {
                callback?.callback(GZLCheckResult(false, result?.errorCode, result?.errorMessage))
            }
        }
        return CheckAction.WAITING
    }
}
