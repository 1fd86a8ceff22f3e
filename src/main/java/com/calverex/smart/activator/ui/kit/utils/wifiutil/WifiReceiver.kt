/*
 * Turns Wi-Fi system broadcasts into calls on one registered listener, chosen by the intent
 * action. Radio state changes map to disabling, disabled, enabling and enabled. Network state
 * changes map to connected or disconnected. Supplicant changes pass the new state along.
 * Scan-results broadcasts notify only when the results were actually updated. While no listener is
 * set, every broadcast is read and logged but nothing is called.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.utils.L

class WifiReceiver : BroadcastReceiver() {
    private var mListener: OnReceiveBroadcastListener? = null
    override fun onReceive(context: Context, intent: Intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            // Radio states other than the four handled below fall into the empty else branch and
            // reach no listener method.
            when (state) {
                WifiManager.WIFI_STATE_DISABLING -> {
                    L.d(TAG, "wifi disabling")
                    if (mListener != null) {
                        mListener!!.onWifiDisabling()
                    }
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    L.d(TAG, "wifi disabled")
                    if (mListener != null) {
                        mListener!!.onWifiDisabled()
                    }
                }
                WifiManager.WIFI_STATE_ENABLING -> {
                    L.d(TAG, "wifi enabling")
                    if (mListener != null) {
                        mListener!!.onWifiEnabling()
                    }
                }
                WifiManager.WIFI_STATE_ENABLED -> {
                    L.d(TAG, "wifi enabled")
                    if (mListener != null) {
                        mListener!!.onWifiEnabled()
                    }
                }
                else -> {}
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            // A missing extra leaves info null, so both comparisons below fail and nothing is
            // reported; states other than CONNECTED and DISCONNECTED are ignored the same way.
            val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            when {
                NetworkInfo.State.DISCONNECTED == info?.state -> {
                    L.d(TAG, "wifi disconnected")
                    if (mListener != null) {
                        mListener!!.onWifiDisConnected()
                    }
                }
                NetworkInfo.State.CONNECTED == info?.state -> {
                    L.d(TAG, "wifi connected")
                    if (mListener != null) {
                        mListener?.onWifiConnected()
                    }
                }
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action) {
            // The state is read by the literal key "newState"; when it is missing or null, the
            // listener is skipped.
            val newState = intent.getParcelableExtra<SupplicantState>("newState")
            L.d(TAG, "netNewState: $newState")
            if (newState != null && mListener != null) {
                mListener!!.onWifiEnterNewState(newState)
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {
            // A broadcast whose updated flag is false or missing is dropped, so onWifiScanResult
            // fires only for refreshed results.
            val isUpdate = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            if (isUpdate) {
                mListener?.onWifiScanResult()
            }
        }
    }

    fun setOnReceiveBroadcastListener(listener: OnReceiveBroadcastListener) {
        // Holds one listener only; a later call replaces the earlier one, and no method here sets
        // it back to null.
        mListener = listener
    }

    /**
     * One method per event that onReceive reports; implementers receive only these eight events.
     */
    interface OnReceiveBroadcastListener {
        fun onWifiDisabling()
        fun onWifiDisabled()
        fun onWifiEnabling()
        fun onWifiEnabled()
        fun onWifiConnected()
        fun onWifiDisConnected()
        fun onWifiEnterNewState(newState: SupplicantState)
        fun onWifiScanResult()
    }

    /**
     * Empty implementation so that users only override the callbacks they need
     */
    open class DefaultOnReceiveBroadcastListener : OnReceiveBroadcastListener {
        override fun onWifiDisabling() {}
        override fun onWifiDisabled() {}
        override fun onWifiEnabling() {}
        override fun onWifiEnabled() {}
        override fun onWifiConnected() {}
        override fun onWifiDisConnected() {}
        override fun onWifiEnterNewState(newState: SupplicantState) {}
        override fun onWifiScanResult() {}
    }

    companion object {
        const val TAG = "WifiReceiver"
    }
}
