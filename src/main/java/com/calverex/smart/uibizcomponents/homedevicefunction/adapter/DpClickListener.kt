package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.view.View
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/** A function item's tap, handed to the card's listener with the item's bean. */
class DpClickListener(
    private val bean: HomeDeviceFunctionDataBean,
    private val listener: OnDeviceFunctionClickListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onClick(v, bean)
    }
}
