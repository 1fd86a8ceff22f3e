/* A multi-control group as it is saved: its id (0: a new group), name and linked data points. */
package com.calverex.smart.device.control.sdk.bean

import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq

class DeviceMultiControlUpdateReq(val mcGroupId: Long, val name: String, val deviceDpParams: List<DeviceDpParamsReq>)
