/*
 * Exposes device-detail features to plugins. It opens DeviceDetailActivity, reads the current
 * device, group and red-dot state from DeviceDetailInfoModel's shared state, and opens a web page
 * through UrlRouter.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService

@ThingService("com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService")
class PluginDeviceDetailInfoService : IPluginDeviceDetailInfoService(){
    override fun getIntent(): Intent? {
        // Falls back to a new empty Intent when the model holds none, so callers never get null
        // from here.
        return DeviceDetailInfoModel.intent?:Intent()
    }

    override fun goDeviceDetail(context: Context, devId: String?, groupId: Long?, panelName: String?) {
        val intent = Intent(context, DeviceDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, devId)
        // A null groupId is written as -1L, so the key is always present as a Long.
        bundle.putLong(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId?:-1L)
        bundle.putString(DeviceDetailConstant.EXTRA_PANEL_NAME, panelName)
        // This follows the same new-task rule as route for non-Activity contexts.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun getRedDotCurrentState(devId: String): Boolean {
        return DeviceDetailInfoModel.getRedDotCurrentState(devId)
    }

    override fun getCurrentDevId(): String? {
        return DeviceDetailInfoModel.devId
    }

    override fun getCurrentGroupId(): Long? {
        return DeviceDetailInfoModel.groupId
    }

    /**
     * Passes url as the Uri parameter of the thingweb route, with a single-space Title.
     */
    override fun gotoTMWithProductId(context: Context, url: String?) {
        /**
         * url : uri
         */
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putString("Uri", url).putString("Title", " "))
    }


}
