/*
 * Watches item view binds. The first time a bind happens while the state is STATE_ACC_1_UPDATING
 * or STATE_ACC_2_UPDATING, it attaches the matching phase pre-draw listener to that view and
 * passes it the state holder.
 */
package com.calverex.smart.device.list

import android.view.View
import com.calverex.smart.device.list.api.SimpleDeviceUiListener
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

/**
 * 绘制监听器
 */
class UiObserver(
    private val stateHolder: IDeviceListStateHolder
) : SimpleDeviceUiListener() {
    /**
     * Set once a listener has been added; every later bind returns at once, so this observer
     * attaches at most one draw listener.
     */
    private var everAdd = false
    override fun onViewBind(view: View) {
        if (everAdd) {
            return
        }

        val phaseOne = DeviceListState.STATE_ACC_1_UPDATING
        val phaseTwo = DeviceListState.STATE_ACC_2_UPDATING
        // Binds in any other state leave everAdd false, so a later bind can still attach the
        // listener.
        val atLeast = stateHolder.isInStates(phaseOne, phaseTwo)
        if (atLeast) {
            everAdd = true
            val isPhaseOne = stateHolder.isInStates(phaseOne)
            if (isPhaseOne) {
                logDevList("ThrottleDataListener => add phase one draw listener")
                view.viewTreeObserver.addOnPreDrawListener(PhaseOneViewDrawListener(view, stateHolder))
            } else {
                val isPhaseTwo = stateHolder.isInStates(phaseTwo)
                if (isPhaseTwo) {
                    logDevList("ThrottleDataListener => add phase two draw listener")
                    view.viewTreeObserver.addOnPreDrawListener(
                        PhaseTwoViewDrawListener(view, stateHolder)
                    )
                } else {
                    // Reached only if the state changes between the checks above.
                    logDevList("ThrottleDataListener => error state in ui observer")
                }
            }
        }
    }
}
