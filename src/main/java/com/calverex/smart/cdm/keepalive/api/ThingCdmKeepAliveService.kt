/* The companion device keep-alive service: whether a device is kept reachable through the system's companion device manager. */
package com.calverex.smart.cdm.keepalive.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.bean.DeviceBean

abstract class ThingCdmKeepAliveService : MicroService() {
    abstract fun isDeviceSupported(device: DeviceBean): Boolean
}
