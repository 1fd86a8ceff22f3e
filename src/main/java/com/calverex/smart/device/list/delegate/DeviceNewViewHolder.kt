/*
 * A device or group card of the home device list: its layout (small or large card) inflated into
 * the delegate's container, showing the device's or group's name and, for a device, whether it is
 * offline. A tap on the name goes to the home's common logic as device_card_name_click.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.DeviceListEvents
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceNewViewHolder(
    container: ViewGroup,
    private val config: DeviceListConfig,
    private val controller: IDeviceListController,
    layoutInflater: LayoutInflater,
    layout: Int,
    onInflated: (View) -> Unit
) : RecyclerView.ViewHolder(container) {

    /** The card bound last. */
    var data: HomeItemUIBean? = null
        private set

    private val name: TextView
    private val status: TextView

    init {
        val card = layoutInflater.inflate(layout, container, true)
        name = card.findViewById<TextView>(R.id.device_card_name)!!
        status = card.findViewById<TextView>(R.id.device_card_status)!!
        onInflated(card)
        name.setOnClickListener { view ->
            data?.let { serviceOf<AbsHomeCommonLogicService>()?.executeBlockEx(DeviceListEvents.DEVICE_CARD_NAME_CLICK, DeviceCardClickInfo(view, it)) }
        }
    }

    fun update(context: Context, item: HomeItemUIBean, payloads: List<Any>) {
        data = item
        if (item.isGroup) {
            name.text = item.id?.toLongOrNull()?.let { config.deviceCoreProxy.getGroupBean(it) }?.name
            status.visibility = View.GONE
        } else {
            val device = config.deviceCoreProxy.getDeviceBean(item.id)
            name.text = device?.name
            status.visibility = if (device?.isOnline == true) View.GONE else View.VISIBLE
        }
    }
}
