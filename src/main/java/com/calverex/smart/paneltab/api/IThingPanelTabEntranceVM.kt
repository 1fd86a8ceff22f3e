/*
 * Declares the view-model side of a panel tab: preloading a panel for a device or group with
 * launch and context bundles, and switching the current panel.
 */
package com.calverex.smart.paneltab.api

import android.app.Activity
import android.os.Bundle

interface IThingPanelTabEntranceVM {
    /**
     * 预加载面板
     */
    fun preloadPanel(
        context: Activity,
        deviceId: String? = null,
        groupId: Long = 0,
        launchExtra: Bundle? = null,
        contextExtra: Bundle? = null,
        isTab: Boolean = true
    )

    /**
     * 切换当前面板
     */
    fun shiftPanel(
        deviceId: String? = null,
        groupId: Long = 0,
        params: Bundle? = null
    )

}
