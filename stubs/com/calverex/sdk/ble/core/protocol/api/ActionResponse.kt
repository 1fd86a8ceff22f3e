/*
 * Stand-in for the BLE SDK's answer to one action on a device: its result, or an error code and message.
 */
package com.calverex.sdk.ble.core.protocol.api

interface ActionResponse<T> {
    fun onSuccess(result: T)
    fun onError(code: Int, message: String?)
}
