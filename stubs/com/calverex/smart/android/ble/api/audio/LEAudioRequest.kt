/* Stand-in for the BLE SDK's voice request of the app to a device: its dialog, command and the command's status, stop code or state. */
package com.calverex.smart.android.ble.api.audio

class LEAudioRequest(
    var dialogId: String?,
    var cmd: RequestCmd,
    var status: Int = 0,
    var stopCode: Int = 0,
    var state: Int = 0,
) {
    enum class RequestCmd { START_SPEECH, PROVIDE_SPEECH, ENDPOINT_SPEECH, STOP_SPEECH, NOTIFY_SPEECH_STATE }
}
