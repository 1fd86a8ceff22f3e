/*
 * Stand-in for the BLE SDK's ring-pack frames: a frame is the app id, the message id and code (two
 * bytes each), the body's length (two bytes) and the body; a data point command's body is its ack
 * flag, sequence number and each point's id, type, length and value. A frame goes out encrypted
 * with AES-GCM under the session key of its flag (an empty key sends it as it is), headed by the
 * flag and the nonce.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.ble.core.bean.DpValue
import com.calverex.sdk.bluetooth.ByteUtils
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object FrameBuilder {
    private val random = SecureRandom()

    @JvmStatic
    fun buildFrame(appId: Int, msgId: Int, code: Int, body: ByteArray, length: Int): ByteArray =
        byteArrayOf(appId.toByte(), (msgId ushr 8).toByte(), msgId.toByte(), (code ushr 8).toByte(), code.toByte(),
            (length ushr 8).toByte(), length.toByte()) + body

    @JvmStatic
    fun buildDpsData(needAck: Boolean, sequence: Int, dpIds: List<Int>, dpTypes: List<Int>, values: List<DpValue>): ByteArray {
        val parts = mutableListOf(byteArrayOf(if (needAck) 1 else 0), ByteUtils.intToBytes(sequence))
        for (i in dpIds.indices) {
            val value = values[i]
            parts.add(byteArrayOf(dpIds[i].toByte(), dpTypes[i].toByte(), (value.len ushr 8).toByte(), value.len.toByte()))
            parts.add(value.data)
        }
        return ByteUtils.concat(parts)
    }

    @JvmStatic
    fun nonce(): ByteArray = ByteArray(12).also { random.nextBytes(it) }

    @JvmStatic
    fun encrypt(key: ByteArray, flag: Int, nonce: ByteArray, frame: ByteArray): ByteArray {
        if (key.size != 16 && key.size != 24 && key.size != 32) return byteArrayOf(flag.toByte()) + frame
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        return byteArrayOf(flag.toByte()) + nonce + cipher.doFinal(frame)
    }
}
