/*
 * Pan-tilt control through data points. startPtz publishes a direction's dpValue to "ptz_control"
 * for LEFT, RIGHT, UP and DOWN only, and stopPtz publishes true to "ptz_stop". Both do nothing
 * unless the device reports support for "ptz_control".
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection

fun IThingIPCDpHelper.startPtz(ptzDirection: PTZDirection) {
    if (querySupportByDPCode("ptz_control")) {
        when (ptzDirection) {
            PTZDirection.LEFT, PTZDirection.RIGHT,
            PTZDirection.UP, PTZDirection.DOWN -> publishDps(
                "ptz_control",
                ptzDirection.dpValue,
                null
            )

            else -> {}
        }
    }
}

fun IThingIPCDpHelper.stopPtz() {
    if (querySupportByDPCode("ptz_control")) {
        publishDps(
            "ptz_stop", true, null
        )
    }
}
