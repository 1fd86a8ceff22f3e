/*
 * Watches the location service being turned on or off and tells the manager's listener the
 * location module's state (AutoScanActivatorHelper.obtainLocationState, module 100).
 */
package com.calverex.smart.activator.ui.kit.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper

internal class LocationHardwareStateMonitor(val context: Context) : IHardwareModuleStateMonitor {

    private var mListener: HardwareModuleStateListener? = null

    /**
     * A provider-change broadcast carries no state of its own, so each one reads the location
     * module's state afresh through AutoScanActivatorHelper; a broadcast that arrives before
     * setListener is dropped.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mListener?.onHardwareModuleStateChanged(AutoScanActivatorHelper.obtainLocationState(context))
        }
    }

    /**
     * Guards stop: stop before start, or a second stop in a row, makes no unregisterReceiver call.
     */
    private var registered = false

    override fun setListener(listener: HardwareModuleStateListener) {
        mListener = listener
    }

    override fun start() {
        // The receiver is registered on the monitor's context, so stop must unregister it from
        // that same context.
        context.registerReceiver(mReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        registered = true
    }

    override fun stop() {
        if (registered) context.unregisterReceiver(mReceiver)
        registered = false
    }
}
