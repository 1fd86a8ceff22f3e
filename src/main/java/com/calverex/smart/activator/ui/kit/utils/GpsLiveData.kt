/*
 * Publishes whether system location is on, re-evaluated whenever a PROVIDERS_CHANGED_ACTION
 * broadcast arrives. Being a singleton object, it registers its receiver on the application
 * context in onActive and unregisters it in onInactive, so the two must stay paired. No value is
 * posted until the first broadcast arrives.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil

object GpsLiveData : LiveData<Boolean>() {
    private const val TAG = "GpsLiveData"
    private val gpsReceiver by lazy { GpsReceiver() }
    private val gpsFilter by lazy { IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION) }


    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        ThingSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        ThingSdk.getApplication().unregisterReceiver(gpsReceiver)
    }

    class GpsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            LogUtil.d(
                TAG,
                "GpsReceiver::onReceive:[action=${intent?.action}]"
            )
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent?.action) {
                // The value comes from PermissionUtil.checkSystemGPSLocation with the receiving
                // context, not from the intent. The postValue call resolves to the GpsLiveData
                // object, because GpsReceiver is nested inside it.
                val gpsOpen = PermissionUtil.checkSystemGPSLocation(context)
                postValue(gpsOpen)
            }
        }
    }
}
