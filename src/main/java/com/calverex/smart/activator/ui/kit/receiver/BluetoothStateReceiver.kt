/*
 * Hears Bluetooth being turned on or off and tells its listener the Bluetooth module's state
 * (module 101): Closed when off, else what AutoScanActivatorHelper.obtainBluetoothState finds.
 */
package com.calverex.smart.activator.ui.kit.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper

class BluetoothStateReceiver : BroadcastReceiver() {

    private var listener: HardwareModuleStateListener? = null

    fun setBluetoothModuleStateChangeListener(listener: HardwareModuleStateListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with any other action that reaches this receiver is ignored.
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        // A missing EXTRA_STATE reads as ERROR. That, like the turning-on and turning-off states,
        // falls to the else branch and returns, so the listener hears only when Bluetooth is fully
        // on or fully off.
        val state = when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> AutoScanActivatorHelper.obtainBluetoothState(context)
            // Closed is a single object, so this moduleType of 101 is set on the one instance that
            // every user of Closed shares.
            BluetoothAdapter.STATE_OFF -> HardwareModuleState.Closed.apply { moduleType = 101 }
            else -> return
        }
        listener?.onHardwareModuleStateChanged(state)
    }
}
