/*
 * Finds the network that reaches a device's address: the handle of the system network one of whose
 * addresses shares the device's subnet, or 0 where none does (the default network is used).
 */
package com.calverex.sdk.device

import android.content.Context
import android.net.ConnectivityManager
import java.net.InetAddress

object DeviceNetworkUtil {
    @JvmStatic
    fun getNetworkHandle(context: Context?, remoteIp: String): Long {
        val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return 0L
        val remote = runCatching { InetAddress.getByName(remoteIp).address }.getOrNull() ?: return 0L
        for (network in manager.allNetworks) {
            val addresses = manager.getLinkProperties(network)?.linkAddresses ?: continue
            for (link in addresses) {
                val local = link.address.address
                if (local.size == remote.size && samePrefix(local, remote, link.prefixLength)) return network.networkHandle
            }
        }
        return 0L
    }

    private fun samePrefix(a: ByteArray, b: ByteArray, prefix: Int): Boolean {
        for (bit in 0 until prefix) {
            val mask = 0x80 ushr (bit % 8)
            if ((a[bit / 8].toInt() and mask) != (b[bit / 8].toInt() and mask)) return false
        }
        return true
    }
}
