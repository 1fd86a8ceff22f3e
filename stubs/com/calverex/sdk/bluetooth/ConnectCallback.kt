/* Stand-in for the BLE SDK's answer to an SPP connect: connected, or why not. */
package com.calverex.sdk.bluetooth

interface ConnectCallback {
    fun onConnected()

    fun onFail(errorMsg: String?)
}
