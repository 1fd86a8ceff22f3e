/*
 * Stand-in for the BLE SDK's classic Bluetooth (SPP) link to a device. This machine has no
 * Bluetooth radio, so no link is made: a connect fails and a write is refused.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.BtConnectListener
import com.calverex.sdk.bluetooth.ConnectCallback

class BtConnect(private val listener: BtConnectListener) {
    fun connect(address: String, callback: ConnectCallback) {
        callback.onFail("no Bluetooth radio to reach $address")
    }

    fun write(packet: SppPacket) {
        packet.callback?.onError("SPP link not connected")
    }

    fun close() {
    }
}
