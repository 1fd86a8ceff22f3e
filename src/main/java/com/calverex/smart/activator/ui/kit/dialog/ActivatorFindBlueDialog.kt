/*
 * The pop-up of Bluetooth devices found while another pairing page is open: the devices found so
 * far in a list (ActivatorFindBlueAdapter), more added as they are found (a device already listed,
 * by its uniqueId, is not added twice). Its button hands the listed devices to the caller's
 * GetConnectClickListener; the close icon dismisses it.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.adapter.ActivatorFindBlueAdapter
import com.calverex.smart.activator.ui.kit.databinding.ActivatorDialogFindBlueBinding

class ActivatorFindBlueDialog private constructor(activity: Activity) : Dialog(activity) {

    private val binding = ActivatorDialogFindBlueBinding.inflate(layoutInflater)
    private val adapter = ActivatorFindBlueAdapter(activity)
    private val devices = ArrayList<ThingActivatorScanDeviceBean>()

    init {
        setContentView(binding.root)
        binding.rvBlueList.layoutManager = LinearLayoutManager(activity)
        binding.rvBlueList.adapter = adapter
        binding.tvTitle.setText(R.string.activator_find_blue_title)
        binding.btnGetConnect.setText(R.string.activator_find_blue_connect)
        binding.imgClose.setOnClickListener { dismiss() }
    }

    fun addDeviceBean(deviceBean: ThingActivatorScanDeviceBean) {
        if (devices.none { it.uniqueId == deviceBean.uniqueId }) {
            devices.add(deviceBean)
            adapter.submitList(ArrayList(devices))
        }
    }

    interface GetConnectClickListener {
        fun onGetConnect(dialog: Dialog, list: List<ThingActivatorScanDeviceBean>)
    }

    class Builder(private val activity: Activity) {
        private var deviceBean: ThingActivatorScanDeviceBean? = null
        private var listener: GetConnectClickListener? = null

        fun setDeviceBean(deviceBean: ThingActivatorScanDeviceBean) = apply { this.deviceBean = deviceBean }

        fun setGetConnectClickListener(listener: GetConnectClickListener) = apply { this.listener = listener }

        fun createDialog(): ActivatorFindBlueDialog = ActivatorFindBlueDialog(activity).also { dialog ->
            deviceBean?.let { dialog.addDeviceBean(it) }
            dialog.binding.btnGetConnect.setOnClickListener {
                listener?.onGetConnect(dialog, ArrayList(dialog.devices))
            }
        }
    }
}
