/*
 * A device's hotspot as it answers an open or close request: whether it is on, its name and the
 * channel the answer came over.
 */
package com.calverex.smart.sdk.device.filetrans

data class APInfo(val open: Boolean, val ssid: String, val channel: Int)
