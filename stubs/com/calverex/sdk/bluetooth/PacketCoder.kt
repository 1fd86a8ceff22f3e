/*
 * Stand-in for the BLE SDK's packet coder: splits a frame into packets of at most the link's MTU,
 * each headed by the coder version, the packet count and the packet's index.
 */
package com.calverex.sdk.bluetooth

object PacketCoder {
    private const val HEADER = 3

    @JvmStatic
    fun packet(version: Int, data: ByteArray, length: Int, mtu: Int): Array<ByteArray> {
        val size = mtu - HEADER
        val chunks = (0 until length step size).map { data.copyOfRange(it, minOf(it + size, length)) }
        return Array(chunks.size) { i -> byteArrayOf(version.toByte(), chunks.size.toByte(), i.toByte()) + chunks[i] }
    }

    /** The frame again from its packets, in order; null while one is missing. */
    @JvmStatic
    fun unpacket(packets: List<ByteArray>): ByteArray? {
        val count = packets.firstOrNull()?.get(1)?.toInt()?.and(0xFF) ?: return null
        if (packets.size < count) return null
        return packets.sortedBy { it[2].toInt() and 0xFF }.take(count).fold(ByteArray(0)) { all, p -> all + p.copyOfRange(HEADER, p.size) }
    }
}
