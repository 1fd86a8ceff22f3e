/*
 * Hears a change of a module that pairing needs (location, Bluetooth, Wi-Fi; HardwareModuleStateManager).
 */
package com.calverex.smart.activator.ui.kit.listener

import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState

interface HardwareModuleStateListener {
    fun onHardwareModuleStateChanged(state: HardwareModuleState)
}
