/*
 * Stand-in for the BLE SDK's ring-pack receiver: it reads the SPP stream's packets (SppFrameWrapper),
 * joins each frame's packets (PacketCoder) and reads the frame (FrameBuilder's layout) into a Ret of
 * its code and body. No device reaches this machine, so no frame comes in to be decrypted or read
 * into a typed answer: a frame's answer is its raw body.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.ble.core.packet.bean.Rep
import com.calverex.sdk.ble.core.packet.bean.Ret
import com.calverex.sdk.bluetooth.PacketCoder
import com.calverex.sdk.bluetooth.RingPackListener
import com.calverex.sdk.bluetooth.SppFrameWrapper

class RingPackReceiver(private val listener: RingPackListener) {
    private var buffer = ByteArray(0)
    private val packets = mutableListOf<ByteArray>()

    /** The frames the bytes complete, in order. */
    fun feed(data: ByteArray): List<Ret> {
        buffer += data
        val rets = mutableListOf<Ret>()
        while (buffer.size >= 3 && buffer[0] == SppFrameWrapper.START) {
            val length = ((buffer[1].toInt() and 0xFF) shl 8) or (buffer[2].toInt() and 0xFF)
            if (buffer.size < 3 + length) break
            packets.add(buffer.copyOfRange(3, 3 + length))
            buffer = buffer.copyOfRange(3 + length, buffer.size)
            val frame = PacketCoder.unpacket(packets) ?: continue
            packets.clear()
            if (frame.size < 7) continue
            val code = ((frame[3].toInt() and 0xFF) shl 8) or (frame[4].toInt() and 0xFF)
            val body = frame.copyOfRange(7, frame.size)
            rets.add(Ret(code, 0, body, Rep.Raw(body)))
        }
        return rets
    }

    fun release() {
        buffer = ByteArray(0)
        packets.clear()
    }
}
