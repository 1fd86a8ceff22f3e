/*
 * Binds one device function item: the holder wraps its item view in a DeviceFunctionDescriber and
 * a HomeDeviceFunctionUIBean, and update copies every field of a data bean onto that UI bean,
 * which writes them to the views.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.homedevicefunction.DeviceFunctionDescriber
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionUIBean

class HomeDeviceFuncHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val bean = HomeDeviceFunctionUIBean(DeviceFunctionDescriber(itemView))

    /**
     * This is kept apart from update because the adapter calls it only when it holds a typeface.
     */
    fun setTypeface(typeface:Typeface) {
        bean.setFunctionTypeface(typeface)
    }

    fun update(data: HomeDeviceFunctionDataBean) {
        bean.setFunctionIcon(data.icon)
        bean.setFunctionIconColor(data.iconColor)
        bean.setFunctionName(data.title)
        bean.setFunctionNameColor(data.titleColor)
        bean.setFunctionStatus(data.status)
        bean.setFunctionStatusColor(data.statusColor)
        bean.setDescription(data.description)
    }
}
