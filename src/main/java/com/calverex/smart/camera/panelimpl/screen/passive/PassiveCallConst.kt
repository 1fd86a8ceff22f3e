/*
 * Defines the passive-call business type, the extra-map keys it reads and the capability level
 * values.
 */
package com.calverex.smart.camera.panelimpl.screen.passive

object PassiveCallConst {
    const val BIZ_TYPE_PASSIVE_CALL: String = "passive_call"
    const val KEY_TIMEOUT_ROUTE: String = "timeoutRoute"
    const val KEY_DEVICE_CAP_LEVEL: String = "deviceCapLevel"

    const val CAP_LEVEL_DEFAULT: Int = 0
    const val CAP_LEVEL_IPC_STREAM: Int = 3
}
