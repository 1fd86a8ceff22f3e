/* Stand-in for the BLE SDK's byte helpers: an int as four big-endian bytes, arrays joined, bytes as hex. */
package com.calverex.sdk.bluetooth

object ByteUtils {
    @JvmStatic
    fun intToBytes(value: Int): ByteArray =
        byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte())

    @JvmStatic
    fun concat(parts: List<ByteArray>): ByteArray = parts.fold(ByteArray(0)) { all, part -> all + part }

    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
}
