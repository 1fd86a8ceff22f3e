/* Stand-in for the BLE SDK's source of a device's keys for the SPP session: its local key. */
package com.calverex.sdk.bluetooth

interface SessionKeyProvider {
    fun localKey(): ByteArray?
}
