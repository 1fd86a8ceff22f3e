/*
 * Stand-in for the BLE SDK's capability bits of an advertisement's flag: BW marks a BLE-Wi-Fi
 * device that takes beacon pre-control.
 */
package com.calverex.sdk.ble.core.protocol.entity

object SupportType {
    const val BW = 1 shl 3

    @JvmStatic
    fun isSupportBW(flag: Int): Boolean = flag and BW != 0
}
