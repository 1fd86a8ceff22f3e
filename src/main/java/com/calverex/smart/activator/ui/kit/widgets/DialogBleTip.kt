/*
 * The tip that Bluetooth is needed: shown over a page that is to scan over BLE while Bluetooth is
 * off or the app may not scan (Android 12 on: BLUETOOTH_SCAN and BLUETOOTH_CONNECT). Its rows
 * turn Bluetooth on (the system's request, or the caller's own, OnPermissionItemClick) and ask for
 * the permissions; each time Bluetooth changes or the page comes back, it looks again, and once
 * all is there it closes and tells OnBlueScanPermissionListener. The close icon tells
 * OnDialogBleCloseClick.
 */
package com.calverex.smart.activator.ui.kit.widgets

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.databinding.DialogPermissionBinding
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils

class DialogBleTip(private val activity: Activity) : Dialog(activity) {

    interface OnDialogBleCloseClick {
        fun onClickCloseBlueDialogTip()
    }

    interface OnBlueScanPermissionListener {
        fun onBlueScanPermissionGrantedListener()
    }

    interface OnPermissionItemClick {
        fun onClickBlueToothPermisson()
    }

    private val binding = DialogPermissionBinding.inflate(activity.layoutInflater)

    var onCloseClick: OnDialogBleCloseClick? = null
    var onPermissionGranted: OnBlueScanPermissionListener? = null
    var onPermissionItemClick: OnPermissionItemClick? = null

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            check()
        }
    }

    private val resumeObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) check()
    }

    init {
        setContentView(binding.root)
        setCancelable(false)
        binding.tvtip1.setText(R.string.activator_ble_tip_title)
        binding.tvtip2.setText(R.string.activator_ble_tip_desc)
        binding.tvOpenBlue.setText(R.string.activator_ble_tip_open)
        binding.tvGoSetting.setText(R.string.activator_ble_tip_permission)
        binding.ivClose.setOnClickListener {
            dismiss()
            onCloseClick?.onClickCloseBlueDialogTip()
        }
        binding.llOpenBlue.setOnClickListener {
            val own = onPermissionItemClick
            if (own != null) {
                own.onClickBlueToothPermisson()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) !=
                PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, SCAN_PERMISSIONS, REQUEST_CODE)
            } else {
                activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }
        binding.llGoSetting.setOnClickListener {
            ActivityCompat.requestPermissions(activity, SCAN_PERMISSIONS, REQUEST_CODE)
        }
    }

    override fun onStart() {
        super.onStart()
        ContextCompat.registerReceiver(activity, stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(resumeObserver)
        binding.root.post { check() }
    }

    override fun onStop() {
        activity.unregisterReceiver(stateReceiver)
        (activity as? LifecycleOwner)?.lifecycle?.removeObserver(resumeObserver)
        super.onStop()
    }

    /** Shows the rows of what is missing; nothing missing: closes and lets the scan go on. */
    fun check() {
        if (!isShowing) return
        val bluetoothOn = BluetoothUtils.isBluetoothEnabled()
        val permitted = hasScanPermission(activity)
        binding.llOpenBlue.visibility = if (bluetoothOn) View.GONE else View.VISIBLE
        binding.llGoSetting.visibility = if (permitted) View.GONE else View.VISIBLE
        binding.tvBluePermissionState.setText(
            if (bluetoothOn) R.string.activator_ble_tip_state_on else R.string.activator_ble_tip_state_off
        )
        if (bluetoothOn && permitted) {
            dismiss()
            onPermissionGranted?.onBlueScanPermissionGrantedListener()
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x0B1E

        private val SCAN_PERMISSIONS: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                emptyArray()
            }

        @JvmStatic
        fun hasScanPermission(context: Context): Boolean = SCAN_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Whether a BLE scan can start now: Bluetooth on and the scan permitted. */
        @JvmStatic
        fun isReady(context: Context): Boolean = BluetoothUtils.isBluetoothEnabled() && hasScanPermission(context)
    }
}
