/*
 * Supplies the functional-package side of an offline mini program: the bundled source path, a
 * sandbox destination keyed by the functional random number, whether a copy is needed, and saving
 * the app info under the FUNCTIONAL type.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

internal class GZLOfflineFunction(appId: String, offline: GZLOfflineInfoBean) : GZLOfflineMiniProgram(appId, offline) {

    override fun sourceAssetsPath(): String {
        return offlineMiniProgram?.functional?.sourcePath ?: ""
    }

    override fun destPath(): String {
        // Without app info there is no destination, so an empty path is returned.
        val miniAppInfo = miniAppInfo ?: return ""
        return GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, miniAppInfo, this.miniAppInfo?.functionalInfoVO?.randomNumber ?: "")
    }

    override fun shouldCopySource(): Boolean {
        // No stored functional record means nothing is installed yet, so the source is always
        // copied.
        val localAppInfo = GZLStorageManager.getMiniAppInfoWithoutVersion(ResourceDownloadType.FUNCTIONAL, appId)
        if (localAppInfo == null) {
            return true
        }
        // Offline-only packages are copied again when their random number differs from the stored one
        return if (offlineMiniProgram?.isOnlyLoadOffline == true) {
            // A missing or empty incoming random number never triggers a copy, even if the stored
            // one differs.
            if (miniAppInfo?.functionalInfoVO?.randomNumber.isNullOrEmpty()) {
                return false
            }
            miniAppInfo?.functionalInfoVO?.randomNumber != localAppInfo.functionalInfoVO?.randomNumber
        } else {
            false
        }
    }

    override fun updateInfo() {
        GZLStorageManager.saveMiniAppInfo(ResourceDownloadType.FUNCTIONAL, miniAppInfo)
    }

}
