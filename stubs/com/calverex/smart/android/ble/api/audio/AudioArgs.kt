/*
 * Stand-ins for the BLE SDK's voice events' arguments as the app takes them: a start (format,
 * profile, earcon muted, dialog, voice played) and a provide (format, profile, dialog).
 */
package com.calverex.smart.android.ble.api.audio

class ThingLEAudioStartArgs(
    val format: ThingLEAudioEnum.LEAudioFormat,
    val profile: Int,
    val suppressEarcon: Boolean,
    val dialogId: String,
    val playVoice: Boolean,
)

class ThingLEAudioProvideArgs(val format: ThingLEAudioEnum.LEAudioFormat, val profile: Int, val dialogId: String)
