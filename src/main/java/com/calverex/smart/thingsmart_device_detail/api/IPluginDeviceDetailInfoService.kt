/*
 * What the device detail module offers other modules (a MicroService found by this class's name):
 * the page's current device, group and intent, opening the page, a device's red dot and a web page.
 */
package com.calverex.smart.thingsmart_device_detail.api

import android.content.Context
import android.content.Intent
import com.calverex.smart.api.service.MicroService

abstract class IPluginDeviceDetailInfoService : MicroService() {
    abstract fun getIntent(): Intent?

    abstract fun goDeviceDetail(context: Context, devId: String?, groupId: Long?, panelName: String?)

    abstract fun getRedDotCurrentState(devId: String): Boolean

    abstract fun getCurrentDevId(): String?

    abstract fun getCurrentGroupId(): Long?

    abstract fun gotoTMWithProductId(context: Context, url: String?)
}
