/*
 * Reports the device's NFC state and opens the system NFC settings. getNfcStatus gathers the
 * permission, the hardware feature and the adapter's enabled flag, then lets resolveNfcStatus pick
 * a single NfcStatus. The object holds no state.
 */
package com.calverex.smart.sdk.nfclib_api.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings
import androidx.annotation.Keep
import androidx.core.content.ContextCompat

@Keep
object NfcCheckUtils {

    fun getNfcStatus(context: Context): NfcStatus {
        val hasPermission = hasNfcPermission(context)
        val hasFeature = isNfcSupported(context)
        // The adapter is queried only when both the permission and the feature are present.
        // Otherwise null is passed, and an earlier branch of resolveNfcStatus decides the result.
        val adapterEnabled = if (hasPermission && hasFeature) {
            NfcAdapter.getDefaultAdapter(context)?.isEnabled
        } else {
            null
        }
        return resolveNfcStatus(
            hasPermission = hasPermission,
            hasNfcFeature = hasFeature,
            adapterEnabled = adapterEnabled,
        )
    }

    internal fun resolveNfcStatus(
        hasPermission: Boolean,
        hasNfcFeature: Boolean,
        adapterEnabled: Boolean?,
    ): NfcStatus {
        // The branches are checked in order, so a missing permission outranks a missing feature. A
        // null enabled flag, as when there is no default adapter, falls through to DISABLED.
        return when {
            !hasPermission -> NfcStatus.PERMISSION_DENIED
            !hasNfcFeature -> NfcStatus.NOT_SUPPORTED
            adapterEnabled == true -> NfcStatus.ENABLED
            else -> NfcStatus.DISABLED
        }
    }

    fun hasNfcPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED
    }

    fun isNfcEnabled(context: Context): Boolean {
        return NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
    }

    fun isNfcSupported(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }

    fun openNfcSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

}
