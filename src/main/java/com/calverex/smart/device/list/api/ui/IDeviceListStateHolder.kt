/*
 * Holds the device list's state (DeviceListState) and the listeners told of each change.
 */
package com.calverex.smart.device.list.api.ui

abstract class IDeviceListStateHolder {
    /** Told the previous and the new state, and why it changed. */
    fun interface StateListener {
        fun onStateChanged(old: DeviceListState, new: DeviceListState, reason: String)
    }

    protected val listeners = mutableListOf<StateListener>()

    fun addListener(listener: StateListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    abstract fun isInStates(vararg states: DeviceListState): Boolean

    abstract fun switchState(newState: DeviceListState, reason: String)
}
