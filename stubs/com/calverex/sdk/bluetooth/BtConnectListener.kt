/* Stand-in for the BLE SDK's SPP link listener: bytes that came in, and the link's loss. */
package com.calverex.sdk.bluetooth

interface BtConnectListener {
    fun onData(frame: ByteArray)

    fun onDisconnect()
}
