/*
 * Stand-in for the BLE SDK's ring-pack a device sent: its code, protocol version, body and its
 * answer read from the body (Rep: the typed answers below, or the raw body).
 */
package com.calverex.sdk.ble.core.packet.bean

class Ret(val code: Int, val version: Int, val data: ByteArray?, val reps: Rep)

abstract class Rep {
    abstract fun success(): Boolean

    class Raw(val body: ByteArray) : Rep() {
        override fun success() = body.isNotEmpty()
    }
}
