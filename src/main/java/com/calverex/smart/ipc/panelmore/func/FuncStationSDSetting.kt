/*
 * The settings' base station storage row: a base station has storage when it tells its SD card's
 * state (sd_status).
 */
package com.calverex.smart.ipc.panelmore.func

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager

class FuncStationSDSetting {
    companion object {
        @JvmStatic
        fun isSupportStationStorage(station: IThingMqttCameraDeviceManager): Boolean = station.isSupportSDcardStatus()
    }
}
