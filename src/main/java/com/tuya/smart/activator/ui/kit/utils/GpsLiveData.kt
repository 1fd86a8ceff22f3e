/*
 * Exposes whether system GPS location is on as a single shared LiveData. The broadcast receiver is
 * registered only while observers are active and is removed when the last one leaves. Nothing is
 * posted when the receiver is registered, so the value stays unset until the first
 * providers-changed broadcast.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.tuya.smart.api.logger.LogUtil
import com.tuya.smart.sdk.TuyaSdk

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class GpsLiveData : LiveData<Boolean>() {

    private val gpsReceiver: GpsReceiver by lazy {
        GpsReceiver()
    }
    private val gpsFilter: IntentFilter by lazy {
        IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
    }

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        // The receiver is registered on the application context, so onInactive must unregister it
        // to keep registrations balanced.
        TuyaSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        TuyaSdk.getApplication().unregisterReceiver(gpsReceiver)
    }

    class GpsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG, "GpsReceiver::onReceive:[action=${intent?.action}]")
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                // The receiver always writes to the shared instance. postValue sends the result to
                // the main thread, whatever thread delivers the broadcast.
                getInstance().postValue(PermissionUtil.checkSystemGPSLocation(context ?: return))
            }
        }
    }

    /**
     * The holder creates the instance on first access through getInstance.
     */
    object GPSLiveDataHolder {
        val INSTANCE: GpsLiveData = GpsLiveData()
    }

    companion object {
        private const val TAG = "GpsLiveData"
        fun getInstance() = GPSLiveDataHolder.INSTANCE
    }
}
