/*
 * Declares a panel tab entrance that, beyond the status views it inherits, switches to device,
 * group or mini-app panels, is told when it is entered or left, and exposes its hosting Fragment.
 */
package com.calverex.smart.paneltab.api

import android.os.Bundle
import androidx.fragment.app.Fragment

interface IThingPanelTabEntranceView : IThingPanelTabStatusView {

    /**
     * 切换到指定设备或群组的面板
     */
    fun shiftPanel(
        deviceId: String? = null,
        groupId: Long = 0,
        initialParams: Bundle? = null,
        contextParams: Bundle? = null,
        isTab: Boolean = true
    )

    /**
     * 切换到小程序面板
     */
    fun shiftMiniApp(entryCode: String, initialParams: Bundle? = null)

    fun onEnter()

    fun onLeave()

    fun getEntranceFragment(): Fragment
}
