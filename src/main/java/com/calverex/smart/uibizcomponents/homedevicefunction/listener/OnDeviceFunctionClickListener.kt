package com.calverex.smart.uibizcomponents.homedevicefunction.listener

import android.view.View
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/** Told which function item of a device card was tapped. */
fun interface OnDeviceFunctionClickListener {
    fun onClick(view: View, bean: HomeDeviceFunctionDataBean)
}
