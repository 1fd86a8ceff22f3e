/* A main device's two-way linked group: the slaves linked to it. */
package com.calverex.smart.device.control.sdk.api.bean

import com.calverex.smart.device.multicontrol.bean.DevLinkBean

class DeviceDoubleControlGroupResp(val mainDevId: String, val slaves: List<DevLinkBean>)
