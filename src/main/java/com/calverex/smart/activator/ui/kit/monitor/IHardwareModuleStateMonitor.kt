/*
 * One module's watch (HardwareModuleStateManager): start and stop its broadcasts, and whom to tell.
 */
package com.calverex.smart.activator.ui.kit.monitor

import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener

internal interface IHardwareModuleStateMonitor {
    fun setListener(listener: HardwareModuleStateListener)

    fun start()

    fun stop()
}
