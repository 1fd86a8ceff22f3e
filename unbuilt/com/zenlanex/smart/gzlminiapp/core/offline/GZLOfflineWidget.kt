/*
 * Supplies the widget-package side of an offline mini program: the bundled widget source path, a
 * sandbox destination keyed by the widget random number, and whether a copy is needed.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

internal class GZLOfflineWidget(appId: String, offline: GZLOfflineInfoBean) : GZLOfflineMiniProgram(appId, offline) {

    override fun sourceAssetsPath(): String {
        return offlineMiniProgram?.widget?.sourcePath ?: ""
    }

    override fun destPath(): String {
        val miniAppInfo = miniAppInfo ?: return ""
        return GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.WIDGET, miniAppInfo, this.miniAppInfo?.widgetInfoVO?.randomNumber ?: "")
    }

    override fun shouldCopySource(): Boolean {
        // The stored record is looked up by app id with an empty second argument, unlike the
        // functional variant's type-based lookup.
        val localAppInfo = GZLStorageManager.getLocalMiniAppInfo(appId, "")
        if (localAppInfo == null) {
            return true
        }
        // Offline-only packages are copied again when their random number differs from the stored one
        return if (offlineMiniProgram?.isOnlyLoadOffline == true) {
            // A missing or empty incoming widget random number means no copy.
            if (miniAppInfo?.widgetInfoVO?.randomNumber.isNullOrEmpty()) {
                return false
            }
            miniAppInfo?.widgetInfoVO?.randomNumber != localAppInfo.widgetInfoVO?.randomNumber
        } else {
            false
        }
    }

}
