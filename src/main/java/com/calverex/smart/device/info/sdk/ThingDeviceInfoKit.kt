/*
 * Entry point that returns a new DeviceDetailInfoManager on every call, exposed as a static method
 * for Java callers.
 */
package com.calverex.smart.device.info.sdk

import androidx.annotation.Keep
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager

@Keep
object ThingDeviceInfoKit {

    @JvmStatic
    fun getNewDeviceDetailInfoManager() : IDeviceDetailInfoManager {
        return DeviceDetailInfoManager()
    }
}
