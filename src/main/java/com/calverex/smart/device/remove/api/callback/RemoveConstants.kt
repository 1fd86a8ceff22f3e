/*
 * Integer message codes used by device-removal callbacks: panel exit and Bluetooth removal
 * success.
 */
package com.calverex.smart.device.remove.api.callback

internal class RemoveConstants {

    companion object {

        const val MSG_EXIT_PANEL = 1013

        const val MSG_BLE_DEV_RM_SUCCESS = 1019

        const val MSG_BLE_DEV_RM_T_SUCCESS = 1020
    }

}
