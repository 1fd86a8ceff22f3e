/* Stand-in for the BLE SDK's SPP channel listener: connecting, online, gone, an audio event and a data point report. */
package com.calverex.sdk.bluetooth

import com.calverex.sdk.ble.core.protocol.entity.BleDps
import com.calverex.sdk.ble.core.spp.SppEvent

interface SppChannelListener {
    fun onConnecting()

    fun onOnline()

    fun onDisconnected(reason: String)

    fun onAudioEvent(event: SppEvent)

    fun onDpsReport(dps: BleDps)
}
