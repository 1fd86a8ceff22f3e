/* A data point of a device that multi-control groups can link: its code, name and id. */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDpInfoResp(val dpCode: String?, val dpName: String?, val dpId: Int)
