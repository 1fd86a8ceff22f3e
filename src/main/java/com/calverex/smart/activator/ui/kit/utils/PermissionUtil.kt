/*
 * The UI kit's location permission request: an Activity asks the platform for fine location
 * (the answer reaches the listener through onRequestPermissionsResult of a headless fragment);
 * granted already, the listener hears so at once. hasHit tells whether the request was shown.
 * Also whether location is granted and whether the phone has BLE.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener

object PermissionUtil {
    private const val FRAGMENT_TAG = "activator_ui_kit_permission"
    private val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun requestLocationPermission(
        context: Context,
        tag: String,
        showTip: Boolean,
        listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener,
        hitListener: (Boolean) -> Unit
    ) {
        if (ContextCompat.checkSelfPermission(context, LOCATION[0]) == PackageManager.PERMISSION_GRANTED) {
            hitListener(false)
            listener.onGranted(LOCATION.toList(), true)
            return
        }
        val activity = context as? FragmentActivity
        if (activity == null) {
            hitListener(false)
            listener.onDenied(LOCATION.toList())
            return
        }
        hitListener(true)
        val fragment = RequestFragment()
        fragment.listener = listener
        activity.supportFragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss()
        @Suppress("DEPRECATION")
        fragment.requestPermissions(LOCATION, 1)
    }

    /** Whether the app holds fine location. */
    @JvmStatic
    fun checkLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, LOCATION[0]) == PackageManager.PERMISSION_GRANTED

    /** Whether the app holds fine or coarse location. */
    @JvmStatic
    fun checkOneLocationPermission(context: Context): Boolean = checkLocationPermission(context) ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Whether the phone has Bluetooth low energy. */
    @JvmStatic
    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /** The permission UI shows nothing of its own here, so there is nothing to close. */
    @JvmStatic
    fun dismissPermission() {
    }

    class RequestFragment : Fragment() {
        var listener: PermissionUIListener? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
            listener?.onPermissionOriginResult(permissions, grantResults)
            if (granted.size == permissions.size) listener?.onGranted(granted, true)
            else listener?.onDenied(permissions.filter { it !in granted })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
