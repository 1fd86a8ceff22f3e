/*
 * Watches Wi-Fi and connectivity broadcasts through a WifiReceiver and turns its connect,
 * disconnect, enable and disable callbacks into HardwareModuleState events for the manager's
 * listener. start creates and registers the receiver, and setListener stores the listener and
 * attaches the internal callback to the receiver.
 */
package com.calverex.smart.activator.ui.kit.monitor

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.wifiutil.WifiReceiver

internal class WifiHardwareStateMonitor(val context: Context) : IHardwareModuleStateMonitor {

    private var mWifiStateReceiver: WifiReceiver? = null
    /**
     * Read on every callback, so a listener replaced later takes effect without re-registering.
     */
    private var mListener: HardwareModuleStateListener? = null

    override fun setListener(listener: HardwareModuleStateListener) {
        this.mListener = listener
        // The callback is attached only if start has already created the receiver; mListener is
        // stored either way.
        mWifiStateReceiver?.setOnReceiveBroadcastListener(mWifiReceiverCallback)
    }

    override fun start() {
        if (null == mWifiStateReceiver) {
            mWifiStateReceiver = WifiReceiver()
            mWifiStateReceiver?.setOnReceiveBroadcastListener(mWifiReceiverCallback)
        }

        // One receiver handles all five actions, and WifiReceiver decides which callback below
        // each one triggers.
        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        context.registerReceiver(mWifiStateReceiver, intentFilter)
    }

    override fun stop() {
        mWifiStateReceiver?.let { context.unregisterReceiver(mWifiStateReceiver) }
    }

    /**
     * Each override calls super first so WifiReceiver's default handling still runs before the
     * state is forwarded.
     */
    private val mWifiReceiverCallback: WifiReceiver.DefaultOnReceiveBroadcastListener = object : WifiReceiver.DefaultOnReceiveBroadcastListener() {
        override fun onWifiConnected() {
            super.onWifiConnected()
            logi("onWifiConnected")
            // Connected, disconnected and enabled all query the current Wi-Fi state instead of
            // assuming one, so the reported state reflects the device at that moment.
            mListener?.onHardwareModuleStateChanged(AutoScanActivatorHelper.obtainWifiState(context))
        }

        override fun onWifiDisConnected() {
            super.onWifiDisConnected()
            logi("onWifiDisConnected")
            mListener?.onHardwareModuleStateChanged(AutoScanActivatorHelper.obtainWifiState(context))
        }

        // Disabled is the only case reported directly as Closed without querying the state.
        override fun onWifiDisabled() {
            super.onWifiDisabled()
            logi("onWifiDisabled")
            // 102 = Wi-Fi module type
            mListener?.onHardwareModuleStateChanged(HardwareModuleState.Closed.apply { moduleType = 102 })
        }

        override fun onWifiEnabled() {
            super.onWifiEnabled()
            logi("onWifiEnabled")
            mListener?.onHardwareModuleStateChanged(AutoScanActivatorHelper.obtainWifiState(context))
        }
    }
}
