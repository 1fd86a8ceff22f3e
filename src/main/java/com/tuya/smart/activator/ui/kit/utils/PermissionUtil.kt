/*
 * The pairing pages' checks of the phone's radios: whether it has Bluetooth LE, and whether
 * Bluetooth is on.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

object PermissionUtil {
    @JvmStatic
    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    @JvmStatic
    fun checkBLEEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
}
