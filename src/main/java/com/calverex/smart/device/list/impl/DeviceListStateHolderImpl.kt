/*
 * Holds the device list's current state and tells the registered listeners when it changes.
 * Repeated switches to the current state do nothing.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

class DeviceListStateHolderImpl : IDeviceListStateHolder() {

    /**
     * Volatile, so a state written by switchState on one thread can be read by isInStates on
     * another.
     */
    @Volatile
    private var state = DeviceListState.STATE_NORMAL

    /**
     * Returns false when no states are passed.
     */
    override fun isInStates(vararg states: DeviceListState): Boolean {
        states.forEach {
            if (it == this.state) {
                return true
            }
        }
        return false
    }

    /**
     * Listeners get the previous and new state plus the reason, and are called while holding the
     * listeners lock.
     */
    override fun switchState(newState: DeviceListState, reason: String) {
        if (state != newState) {
            val old = state
            state = newState
            synchronized(listeners) {
                listeners.forEach {
                    it.onStateChanged(old, newState, reason)
                }
            }
        }
    }
}
