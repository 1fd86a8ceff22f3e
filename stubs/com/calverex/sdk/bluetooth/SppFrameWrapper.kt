/*
 * Stand-in for the BLE SDK's SPP framing: a packet on the serial stream is a start byte, its
 * length in two bytes, then the packet.
 */
package com.calverex.sdk.bluetooth

object SppFrameWrapper {
    const val START: Byte = 0x55

    @JvmStatic
    fun wrap(packet: ByteArray): ByteArray = byteArrayOf(START, (packet.size ushr 8).toByte(), packet.size.toByte()) + packet
}
