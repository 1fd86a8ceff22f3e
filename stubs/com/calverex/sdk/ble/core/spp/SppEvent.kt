/* Stand-in for the BLE SDK's events of an online SPP audio channel, each with the protocol version it came in. */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.ble.core.packet.bean.AudioTransparentResp
import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioProvideArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs

sealed class SppEvent(val version: Int) {
    class StartSpeechEvent(version: Int, val args: ThingLEAudioStartArgs) : SppEvent(version)

    class ProvideSpeechEvent(version: Int, val args: ThingLEAudioProvideArgs) : SppEvent(version)

    class EndpointEvent(version: Int, val dialogId: String) : SppEvent(version)

    class DialogIdEvent(version: Int, val dialogId: String) : SppEvent(version)

    class AudioDataEvent(version: Int, val args: ThingLEAudioDataArgs) : SppEvent(version)

    class RecognitionEvent(version: Int, val status: Int) : SppEvent(version)

    class TransparentAckEvent(version: Int, val response: AudioTransparentResp) : SppEvent(version)
}
