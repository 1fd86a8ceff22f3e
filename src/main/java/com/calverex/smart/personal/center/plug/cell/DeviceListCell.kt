/*
 * Adds the device list entry to the personal center. It is shown only when the platform supports a
 * device list and the app is not laid out as a pad in landscape. Binding fills a fixed text and
 * icon pair. A click logs the menu event, then opens the custom link if one is configured,
 * otherwise the sub device list route.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore

@ArcherCell(name = "personal_center_device_list", type = CellType.DEFAULT)
class DeviceListCell : PersonalTabCell("personal_center_device_list"), View.OnClickListener {


    override fun onClick(v: View) {
        trackMenuEvent("deviceList", null)
        val link = customLink
        // A configured custom link takes precedence over the built-in "sub_device_list" page.
        if (null != link) {
            UrlRouter.execute(v.context, link)
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(v.context, ACTIVITY_SUB_DEVICE_LIST))
        }
    }

    override suspend fun show(): Boolean {
        // The large-screen check is evaluated first, so support for the device list is only
        // queried when the app is not in pad landscape.
        return !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) && PersonalCore.isSupportDeviceList()
    }


    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val cell = TabCellBean()
        cell.text = viewHolder.itemView.context.getString(R.string.thing_device_list_entry)
        cell.iconResId = R.drawable.personal_icon_device_list
        cell.colorIconResId = R.drawable.personal_icon_device_list6
        viewHolder.update(cell)
        viewHolder.itemView.setOnClickListener(this)
    }

    companion object {
        const val ACTIVITY_SUB_DEVICE_LIST = "sub_device_list"
    }
}
