/*
 * Decides whether a third-level category should open the manual single-pair mini-app, and with
 * which link mode. resolve returns null for every input, so it never produces a Target for
 * ManualSinglePairRouter.open.
 */
package com.calverex.smart.activator.ui.kit.singlepair

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi

object ManualSinglePairResolver {
    private const val TAG = "ManualSinglePairResolver"

    /**
     * The manual mini-app flow is taken down: resolve always returns null so callers
     * fall back to the native flow.
     */
    private const val MANUAL_MINI_APP_ENABLED = false

    /**
     * Carries the link-mode string that ManualSinglePairRouter.open writes into the linkMode query
     * parameter.
     */
    data class Target(
        val linkMode: String
    )

    @JvmStatic
    fun resolve(category: CategoryLevelThirdBean?, finalLinkMode: Int): Target? {
        logi("resolve: manual mini-app taken down, fallback native. finalLinkMode=$finalLinkMode", TAG)
        return null
    }

    /**
     * Maps a ConfigModeEnum type value to a link-mode string, and returns null for any mode not
     * listed.
     */
    private fun toMiniAppLinkMode(finalLinkMode: Int): String? {
        return when (finalLinkMode) {
            ConfigModeEnum.WN.type -> "localGateway"
            ConfigModeEnum.BT_WIFI_MERGE.type -> "mergeEntry"
            ConfigModeEnum.AP.type -> "ap"
            ConfigModeEnum.QC.type -> "qc"
            ConfigModeEnum.QC_NO_WIFI.type -> "qcNoWifi"
            ConfigModeEnum.BT.type -> "bt"
            else -> null
        }
    }
}
