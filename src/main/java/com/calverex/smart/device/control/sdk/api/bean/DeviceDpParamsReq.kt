/* A data point that a multi-control group links: the device and its data point. */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDpParamsReq(val devId: String, val dpId: Int)
