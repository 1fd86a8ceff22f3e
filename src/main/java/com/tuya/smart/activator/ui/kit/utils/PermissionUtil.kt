/*
 * The pairing pages' checks of the phone's radios: whether it has Bluetooth LE, whether
 * Bluetooth is on, and whether location (which a Wi-Fi scan needs) is on, and granted; the
 * location request, which the calverex UI kit's PermissionUtil makes.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener

object PermissionUtil {
    @JvmStatic
    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    @JvmStatic
    fun checkBLEEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    @JvmStatic
    fun checkGpsAndLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.let { LocationManagerCompat.isLocationEnabled(it) } == true

    /** Whether the app may read the location (which a Bluetooth or Wi-Fi scan needs). */
    @JvmStatic
    fun checkLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** Whether the phone's location (GPS) is on, whatever the app's permission. */
    @JvmStatic
    fun checkSystemGPSLocation(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } == true

    @JvmStatic
    fun getInstance(): PermissionUtil = this

    /** Whether the platform would explain a location request again (it was refused, not for good). */
    @JvmStatic
    fun shouldShowLocationRequestPermissionRationale(activity: Activity): Boolean =
        activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun requestLocationPermission(
        context: Context, scene: String, limit: Boolean, listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener, hitListener: (Boolean) -> Unit
    ) = com.calverex.smart.activator.ui.kit.utils.PermissionUtil.requestLocationPermission(
        context, scene, limit, listener, dismissListener, hitListener)

    @JvmStatic
    fun dismissPermission() = com.calverex.smart.activator.ui.kit.utils.PermissionUtil.dismissPermission()
}
