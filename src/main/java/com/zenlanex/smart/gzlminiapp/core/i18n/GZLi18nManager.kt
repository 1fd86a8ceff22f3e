/*
 * Chooses a language-pack strategy during a mini app entrance check and runs it. Panel apps use
 * GZLPanelMiniAppi18nManager and all others use GZLBaseMiniAppi18nManager. When the chosen manager
 * says no download is needed, the check succeeds at once. Otherwise the downloadSync result is
 * returned unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils

class GZLi18nManager private constructor() {

    /**
     * Panel detection uses the extra id, the group id and the mini app's device type. The device
     * type is null when checkBuilder has no mini app.
     */
    private fun isPanel(checkBuilder: BaseEntranceCheck.CheckBuilder) =
        GZLPanelUtils.isPanel(
            checkBuilder.extraId,
            checkBuilder.groupId,
            checkBuilder.miniApp?.devType
        )

    suspend fun i18nDownload(checkBuilder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<String?> {
        var manager: IGZLi18nManager
        if (isPanel(checkBuilder)) {
            manager = GZLPanelMiniAppi18nManager(checkBuilder)
        } else {
            // 业务小程序
            manager = GZLBaseMiniAppi18nManager(checkBuilder)
        }
        if (manager.needDownload() == false) {
            return GZLCheckResult(true)
        }
        return manager.downloadSync()
    }

    companion object {
        private const val TAG = "GZLi18nManager"

        @Volatile
        private var mInstance: GZLi18nManager? = null

        /**
         * This is the same double-checked lazy singleton used by GZLIIDEI18nManager.
         */
        fun instance(): GZLi18nManager {
            val manager = mInstance
            if (manager != null) {
                return manager
            }
            synchronized(this) {
                var created = mInstance
                if (created == null) {
                    created = GZLi18nManager()
                    mInstance = created
                }
                return created
            }
        }
    }
}
