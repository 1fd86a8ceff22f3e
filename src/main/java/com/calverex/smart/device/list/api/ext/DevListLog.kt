/* The home device list's log line. */
package com.calverex.smart.device.list.api.ext

import com.calverex.smart.android.common.utils.L

fun logDevList(msg: String) = L.i("DeviceList", msg)
