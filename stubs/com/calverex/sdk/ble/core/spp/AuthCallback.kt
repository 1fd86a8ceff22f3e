/* Stand-in for the BLE SDK's answer to an SPP channel's connect and key handshake. */
package com.calverex.sdk.ble.core.spp

interface AuthCallback {
    fun onSuccess()

    fun onFailure(message: String)
}
