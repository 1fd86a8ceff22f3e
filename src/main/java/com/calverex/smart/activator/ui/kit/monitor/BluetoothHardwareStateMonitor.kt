/*
 * Watches Bluetooth adapter on/off broadcasts through a BluetoothStateReceiver and forwards its
 * events to the listener given by the manager.
 */
package com.calverex.smart.activator.ui.kit.monitor

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.receiver.BluetoothStateReceiver

internal class BluetoothHardwareStateMonitor(val context: Context) : IHardwareModuleStateMonitor {

    private var mBluetoothReceiver: BluetoothStateReceiver? = null

    override fun setListener(listener: HardwareModuleStateListener) {
        // Does nothing before start has created the receiver, so start must run first, which is
        // the order the manager uses.
        mBluetoothReceiver?.setBluetoothModuleStateChangeListener(listener)
    }

    override fun start() {
        // The receiver is reused across start/stop cycles, so a listener attached earlier stays
        // attached after a restart.
        if (null == mBluetoothReceiver) {
            mBluetoothReceiver = BluetoothStateReceiver()
        }
        context.registerReceiver(mBluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun stop() {
        mBluetoothReceiver?.let { context.unregisterReceiver(mBluetoothReceiver) }
    }
}
