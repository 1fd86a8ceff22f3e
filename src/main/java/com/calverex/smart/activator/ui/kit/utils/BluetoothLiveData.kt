/*
 * Signals Bluetooth adapter state changes to observers through one shared instance held by
 * BluetoothLiveDataHolder. An ACTION_STATE_CHANGED receiver is registered on the application
 * context in onActive and unregistered in onInactive, so these two overrides must stay paired.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.sdk.ThingSdk

/**
 * bluetooth live data
 */
class BluetoothLiveData : LiveData<Int>() {
    companion object {
        private const val TAG = "BluetoothLiveData"

        fun getInstance() = BluetoothLiveDataHolder.INSTANCE
    }

    object BluetoothLiveDataHolder {
        val INSTANCE = BluetoothLiveData()
    }

    private val bluetoothReceiver by lazy {
        BluetoothReceiver()
    }

    private val bluetoothFilter by lazy {
        IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
    }


    override fun onActive() {
        super.onActive()
        logd("onActive", TAG)
        ThingSdk.getApplication().registerReceiver(bluetoothReceiver, bluetoothFilter)
    }

    override fun onInactive() {
        super.onInactive()
        logd("onInactive", TAG)
        ThingSdk.getApplication().unregisterReceiver(bluetoothReceiver)
    }

    class BluetoothReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            logd("BluetoothReceiver::onReceive:[action=${intent?.action}]",TAG)
            // The posted value is always 0 and carries no adapter state, so observers must query
            // the adapter themselves. It is posted through getInstance(), so a separately
            // constructed BluetoothLiveData never receives it.
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent?.action) {
                getInstance().postValue(0)
            }
        }
    }
}
