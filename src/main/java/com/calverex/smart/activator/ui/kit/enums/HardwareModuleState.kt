/*
 * The state of a radio or service that pairing needs (AutoScanActivatorHelper): off, on but not
 * usable (with why: 10 not connected, 11 no permission or no support), or usable (flag 1: a
 * cached Wi-Fi password exists). moduleType names the module: 100 location, 101 Bluetooth,
 * 102 Wi-Fi.
 */
package com.calverex.smart.activator.ui.kit.enums

sealed class HardwareModuleState {
    var moduleType: Int = 0

    object Closed : HardwareModuleState()

    class Unavailable(val reason: Int) : HardwareModuleState()

    class Available(val flag: Int = 0) : HardwareModuleState()
}
