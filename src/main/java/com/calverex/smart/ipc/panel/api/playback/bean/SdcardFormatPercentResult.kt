/* How far an SD card's format is (percent), or that the camera told none. */
package com.calverex.smart.ipc.panel.api.playback.bean

data class SdcardFormatPercentResult(@get:JvmName("isSuccess") val success: Boolean, val percent: Int)
