/*
 * The activator's routes between its pages. So far: the device guide of a product, with the
 * network the user chose for the device.
 */
package com.calverex.smart.activator.ui.kit.route

import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.api.router.UrlRouter

object RouterOperator {

    const val ROUTE_DEVICE_GUIDE = "activator-device-guide"

    /** Opens the product's guide pages, handing them the guide and the network (ssid, password). */
    fun goToDeviceGuide(context: Context, guideInfoBean: ThingPidGuideInfoBean, ssid: String?, pwd: String?) {
        val bundle = Bundle().apply {
            putSerializable("guide_info", guideInfoBean)
            putString("ssid", ssid)
            putString("password", pwd)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_DEVICE_GUIDE, bundle))
    }
}
