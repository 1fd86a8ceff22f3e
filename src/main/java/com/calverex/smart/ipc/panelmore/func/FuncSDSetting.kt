/*
 * The settings' SD card row: a camera has it when it tells its SD card's state (sd_status).
 */
package com.calverex.smart.ipc.panelmore.func

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager

class FuncSDSetting {
    companion object {
        @JvmStatic
        fun isSupportSDCard(camera: IThingMqttCameraDeviceManager): Boolean = camera.isSupportSDcardStatus()
    }
}
