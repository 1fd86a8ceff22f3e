/*
 * Ends the list's second loading phase when a bound item is about to be drawn: from STATE_ACC_2_UPDATING the
 * state moves on to STATE_NORMAL; it listens for one draw only.
 */
package com.calverex.smart.device.list

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

class PhaseTwoViewDrawListener(
    private val view: View,
    private val stateHolder: IDeviceListStateHolder
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
            logDevList("PhaseTwoViewDrawListener => drawn")
            stateHolder.switchState(DeviceListState.STATE_NORMAL, "phase second drawn")
        }
        return true
    }
}
