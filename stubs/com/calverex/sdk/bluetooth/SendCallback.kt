/*
 * Stand-in for the Bluetooth SDK's completion of one write to a device's channel.
 */
package com.calverex.sdk.bluetooth

interface SendCallback {
    fun onSuccess()
    fun onError(errorMsg: String?)
}
