/*
 * Declares the routing calls for the device pages of plugin mode. Each method has a body that
 * returns PlugSceneResponse.UNPROCESSED, so an implementation overrides only the pages it opens,
 * and every other call yields that response.
 */
package com.calverex.smart.scene.edit.plug.api.device

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * 插件模式 - 页面跳转接口
 *
 **/
interface IPlugSceneDeviceRouter {

    /**
     * resultLauncher defaults to null but comes before param, which has no default, so a caller
     * that leaves it out must pass param by name.
     */
    fun launchDeviceActionDetailActivity(context: Context,resultLauncher: ActivityResultLauncher<Intent>? = null,param: DeviceActionDetailRouter): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }


    fun launchDeviceChooseActivity(context: Context,resultLauncher: ActivityResultLauncher<Intent>? = null,param: DeviceChooseRouter): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun launchDeviceConditionDetailActivity(context: Context,resultLauncher: ActivityResultLauncher<Intent>? = null,param: DeviceConditionDetailRouter): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun finishDeviceChoose(): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

}
