/*
 * Sends a panel's offline i18n resources to the file that GZLPanelI18n derives from the app id,
 * product id and timestamp.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n

internal class GZLOfflineI18nPanel(
    appId: String,
    offline: GZLOfflineInfoBean,
    val productId: String?,
    val timestamp: Long
) : GZLOfflineI18n(appId, offline) {

    override fun destPath(): String {
        return GZLPanelI18n.getI18nFile(appId, productId, timestamp)
    }

}
