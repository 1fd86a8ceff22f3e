/*
 * Keeps one BlueScanManager per scan callback in a concurrent map. getManager creates a manager
 * lazily on first request and afterwards returns the same one for that callback. clearScan removes
 * the manager and releases it.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import com.calverex.smart.android.common.utils.L

import java.util.concurrent.ConcurrentHashMap

internal object BlueScanOperator {
    private const val TAG = "BlueScanOperator"
    private val scanManagers = ConcurrentHashMap<OnScanCallback, BlueScanManager>()

    /**
     * Returns false and does nothing when the callback has no manager; otherwise it releases the
     * manager and returns true.
     */
    fun clearScan(deviceFoundCallback: OnScanCallback): Boolean {
        return if (scanManagers.get(deviceFoundCallback) == null) {
            L.d(TAG, "clear failure !")
            false
        } else {
            val blueScanManager = scanManagers.remove(deviceFoundCallback)!!
            blueScanManager.release()
            L.d(TAG, "clear success : $scanManagers")
            true
        }
    }

    /**
     * A repeated call with the same callback never creates a second manager.
     */
    fun getManager(deviceFoundCallback: OnScanCallback): BlueScanManager {
        if (scanManagers.get(deviceFoundCallback) == null) {
            val scanManager = BlueScanManager.create()
            scanManagers.put(deviceFoundCallback, scanManager)
            L.d(TAG, "new one : $scanManagers")
        }
        return scanManagers.get(deviceFoundCallback)!!
    }

}
