/*
 * The launch chain's last step: the mini app's texts and its package are fetched side by side (a
 * kept package of the asked version serves at once), then the mini app runs. A failed package
 * fetch ends the launch with its error; failed texts only leave the mini app with its kept ones.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLi18nManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParallelI18nAndPackageCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        val miniApp = builder?.miniApp ?: return CheckAction.TO_NEXT
        val miniAppPackage = GZLMiniAppPackage()
        CoroutineScope(Dispatchers.Main).launch {
            val i18n = async(Dispatchers.IO) { GZLi18nManager.instance().i18nDownload(builder) }
            val pkg = withContext(Dispatchers.IO) {
                if (miniAppPackage.getLocalMiniAppStatus(builder) == 2) {
                    GZLCheckResult(true, miniApp.miniAppInfo)
                } else {
                    miniAppPackage.downloadMiniAppPackage(builder, null, miniApp.path, false)
                }
            }
            val texts = i18n.await()
            if (!texts.isSuccess) {
                GZLLog.w("launch step", "mini app texts not fetched: ${texts.errorCode}")
            }
            if (pkg.isSuccess) {
                pkg.data?.let { miniApp.setMiniAppInfo(it) }
                miniAppPackage.runMiniApp(miniApp, callback)
            } else {
                callback?.callback(GZLCheckResult(false, pkg.errorCode, pkg.errorMessage))
            }
        }
        return CheckAction.WAITING
    }
}
