/* Stand-in for the BLE SDK's speed counters: the last value recorded under each name. */
package com.calverex.sdk.bluetooth

import java.util.concurrent.ConcurrentHashMap

object SpeedCounter {
    private val last = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun record(name: String, value: Long) {
        last[name] = value
    }
}
