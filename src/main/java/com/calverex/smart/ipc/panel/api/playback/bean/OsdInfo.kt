/* The time stamp shown over the playing video, and whether the camera draws its own (ipc_float_osd). */
package com.calverex.smart.ipc.panel.api.playback.bean

data class OsdInfo(val showOsd: Boolean, val timestamp: Long)
