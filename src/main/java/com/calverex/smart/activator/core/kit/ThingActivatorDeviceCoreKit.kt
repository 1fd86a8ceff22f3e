/*
 * The activator core kit's way into the device SDK: the devices of the current home
 * (dataInstance), from the SDK's data of the home last fetched, and the SDK's pairing manager
 * (getActivatorInstance: tokens and pairing runs).
 */
package com.calverex.smart.activator.core.kit

import com.calverex.smart.home.sdk.ThingActivatorManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

object ThingActivatorDeviceCoreKit {

    @JvmStatic
    val dataInstance: DeviceData = DeviceData()

    @JvmStatic
    fun getActivatorInstance(): ThingActivatorManager = ThingHomeSdk.getActivatorInstance()

    class DeviceData {
        /** The device as the current home's data holds it, or null. */
        fun getDev(devId: String?): DeviceBean? =
            devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

        /** The device, or an error when the home's data does not hold it. */
        fun queryDev(devId: String?, callback: IThingDataCallback<DeviceBean>) {
            val device = getDev(devId)
            if (device != null) callback.onSuccess(device) else callback.onError("DEVICE_NOT_FOUND", "no device $devId")
        }
    }
}
