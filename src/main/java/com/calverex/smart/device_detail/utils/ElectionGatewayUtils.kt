/*
 * The link management route's entry: it opens the gateway election page (ElectionGatewayActivity),
 * which lists the current family's gateways (the devices that its other devices name as their
 * gateway); a tap opens the chosen gateway's panel.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device_detail.ElectionGatewayActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean

object ElectionGatewayUtils {
    @JvmStatic
    fun router(context: Context?) {
        context ?: return
        val intent = Intent(context, ElectionGatewayActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The current family's gateways: its devices that another of its devices names as its gateway. */
    @JvmStatic
    fun getSupportElectionList(): List<DeviceBean> {
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?: return emptyList()
        val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(family.currentHomeId)
        val gatewayIds = devices.mapNotNull { it.parentDevId }.toSet()
        return devices.filter { it.devId in gatewayIds }
    }

    @JvmStatic
    fun goPanel(activity: Activity, bean: DeviceBean) {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            ?.goPanel(activity, bean)
    }
}
