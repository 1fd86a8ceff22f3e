/*
 * The found-device pop-up: a device found nearby while a page waits (the search result's failure
 * page), with its icon and name; Add hands it to the caller (DevicePopClickListener 0), the other
 * button closes it (1).
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.databinding.ConfigScanPopupItemBinding

class DevicePopDialog(
    context: Context,
    val device: ThingActivatorScanDeviceBean,
    private val onAdd: (ThingActivatorScanDeviceBean) -> Unit
) : Dialog(context) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.activator_dialog_device_pop, null)

    init {
        setContentView(root)
        val item = ConfigScanPopupItemBinding.bind(root.requireViewById(R.id.device_pop_item))
        item.tvDeviceName.text = device.name
        if (!device.icon.isNullOrEmpty()) {
            Glide.with(context).load(device.icon).into(item.ivDeviceIcon)
        }
        root.requireViewById<TextView>(R.id.tv_device_pop_title).setText(R.string.activator_device_pop_title)
        root.requireViewById<View>(R.id.btn_device_pop_add).setOnClickListener(DevicePopClickListener(this, 0))
        root.requireViewById<View>(R.id.tv_device_pop_cancel).setOnClickListener(DevicePopClickListener(this, 1))
    }

    companion object {
        /** Add: the pop-up closes and the device goes to the caller. */
        @JvmStatic
        fun handlePrimaryClick(dialog: DevicePopDialog, view: View) {
            dialog.dismiss()
            dialog.onAdd(dialog.device)
        }

        /** Not now: the pop-up closes. */
        @JvmStatic
        fun handleSecondaryClick(dialog: DevicePopDialog, view: View) {
            dialog.dismiss()
        }
    }
}
