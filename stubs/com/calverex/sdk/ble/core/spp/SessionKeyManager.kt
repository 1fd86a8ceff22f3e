/*
 * Stand-in for the BLE SDK's SPP session keys. The handshake asks the device's info (code 0x0000,
 * under the auth key: the device's local key), keeps the random the device answers and pairs
 * (0x0001, under flag 15); the data key (flag 1) and the session key (flag 15) are then the
 * SHA-256 of the local key and the random, cut to 16 bytes. A key not yet known is empty.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.SessionKeyProvider
import java.security.MessageDigest

class SessionKeyManager(private val mtu: Int) {
    private var provider: SessionKeyProvider? = null
    private var srand: ByteArray? = null

    fun updateKeyProvider(provider: SessionKeyProvider) {
        this.provider = provider
    }

    fun updateSrand(srand: ByteArray) {
        this.srand = srand
    }

    fun authKeyFlag(): Int = 0

    fun dataKeyFlag(): Int = 1

    fun sessionKey(flag: Int): ByteArray {
        val local = provider?.localKey() ?: return ByteArray(0)
        if (flag == authKeyFlag()) return local.copyOf(16)
        val random = srand ?: return ByteArray(0)
        return MessageDigest.getInstance("SHA-256").digest(local + random).copyOf(16)
    }

    /** The device info request: the largest packet this side takes. */
    fun deviceInfoRequest(): ByteArray = byteArrayOf((mtu ushr 8).toByte(), mtu.toByte())

    /** The pair request: the device's random, signed with the session key. */
    fun pairRequest(): ByteArray = MessageDigest.getInstance("SHA-256").digest(sessionKey(15) + (srand ?: ByteArray(0)))
}
