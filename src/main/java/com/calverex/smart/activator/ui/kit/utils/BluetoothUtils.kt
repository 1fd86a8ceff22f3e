/*
 * The phone's Bluetooth as the pairing pages read it: whether it has an adapter and whether it is on.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

object BluetoothUtils {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isSupportBluetooth(): Boolean = BluetoothAdapter.getDefaultAdapter() != null

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    @JvmStatic
    fun checkBLEEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return manager?.adapter?.isEnabled == true
    }
}
