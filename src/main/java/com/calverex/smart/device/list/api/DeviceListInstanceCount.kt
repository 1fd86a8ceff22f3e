/*
 * Counts live device lists across the whole process with an atomic counter. Callers increment it
 * on creation and decrement it on destruction, and each change or read is logged. The count is
 * right only if every creation call is matched by one destruction call; it is not clamped at zero.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.device.list.api.ext.logDevList
import java.util.concurrent.atomic.AtomicInteger

object DeviceListInstanceCount {
    private val atomic by lazy { AtomicInteger() }

    val totalCurrent: Int
        get(){
            val current = atomic.get()
            logDevList("getTotalCurrent: $current")
            return current
        }

    fun onDeviceListCreated(): Int {
        val newValue = atomic.incrementAndGet()
        logDevList("onDeviceListCreated: $newValue")
        return newValue
    }

    fun onDeviceListDestroyed(): Int {
        val newValue = atomic.decrementAndGet()
        logDevList("onDeviceListDestroyed: $newValue")
        return newValue
    }

}
