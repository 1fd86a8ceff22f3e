/*
 * Reads panel launch values lazily from the argument bundle, computing each one once on first
 * access.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle

class MiniAppArgsParser(val originalArgs: Bundle) {

    val pid: String? by lazy { readPid() }
    val deviceId: String? by lazy { readDeviceId() }
    
    val homeId: Long by lazy { readHomeId() }

    private fun readPid(): String? {
        // The first key wins, and the second key is read only when the first yields null.
        return originalArgs.getString("productId") ?: originalArgs.getString("extra_panel_pid")
    }

    private fun readDeviceId(): String? {
        return originalArgs.getString("extraId") ?: originalArgs.getString("devId")
    }

    private fun readHomeId(): Long {
        // A missing home id reads as 0.
        return originalArgs.getLong("homeId", 0L)
    }
}
