/* The end of an SD card's format: whether it worked, and the camera's error code. */
package com.calverex.smart.ipc.panel.api.playback.bean

data class SdcardFormatResult(@get:JvmName("isSuccess") val success: Boolean, val error: String?)
