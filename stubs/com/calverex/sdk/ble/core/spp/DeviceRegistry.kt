/* Stand-in for the BLE SDK's registry of SPP devices: each address registered gets the next app id (1 to 255). */
package com.calverex.sdk.ble.core.spp

import java.util.concurrent.ConcurrentHashMap

class DeviceRegistry private constructor() {
    private val appIds = ConcurrentHashMap<String, Int>()

    fun register(address: String) {
        appIds.computeIfAbsent(address) { appIds.size % 255 + 1 }
    }

    /** The address's app id, 0 for one not registered. */
    fun appId(address: String): Int = appIds[address] ?: 0

    companion object {
        private val INSTANCE = DeviceRegistry()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
