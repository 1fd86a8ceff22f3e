/*
 * Gives a function item's UI bean the item view and its icon, name and status text views. Each is
 * found by id inside itemView on every call.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction

import android.view.View
import android.widget.TextView
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homedevicefunction.api.IDeviceFunctionDescriber

/** The views of one uibiz_device_function_item. */
class DeviceFunctionDescriber(private val itemView: View) : IDeviceFunctionDescriber {
    /**
     * The item view itself, never null.
     */
    override fun getSelf(): View = itemView

    /**
     * Null when the item's layout has no view with this id; the same holds for the two getters
     * below.
     */
    override fun getIconView(): TextView? = itemView.findViewById(R.id.tv_function_icon)

    override fun getTitleView(): TextView? = itemView.findViewById(R.id.tv_function_name)

    override fun getStatusView(): TextView? = itemView.findViewById(R.id.tv_function_status)
}
