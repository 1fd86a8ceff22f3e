/*
 * Stand-in for the BLE SDK's audio data packet (0x0091 from a device, 0x0093 transparent data to
 * it): generateData packs its dialog id, ack flag, command, format version and data.
 */
package com.calverex.sdk.ble.core.packet.bean

import com.calverex.sdk.bluetooth.ByteUtils
import com.calverex.smart.android.ble.api.audio.LEAudioRequest

class AudioData(
    val code: Int,
    val dialogId: Int,
    val needAck: Boolean,
    val cmd: LEAudioRequest.RequestCmd?,
    val contentData: ByteArray,
    val version: Int,
) : Rep() {
    val audioFormat: Int get() = version

    override fun success() = contentData.isNotEmpty()

    fun generateData(): ByteArray? {
        if (contentData.isEmpty()) return null
        return ByteUtils.intToBytes(dialogId) + byteArrayOf(if (needAck) 1 else 0, ((cmd?.ordinal ?: -1) + 1).toByte(), version.toByte()) + contentData
    }
}
