/* The playback's sound after a mute or unmute: whether the camera took it, and whether it is muted. */
package com.calverex.smart.ipc.panel.api.playback.bean

data class MuteState(val success: Boolean, val isMute: Boolean)
