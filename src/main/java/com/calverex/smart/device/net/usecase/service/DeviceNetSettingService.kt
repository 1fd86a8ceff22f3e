/*
 * Registers a service under the AbsNetSettingService key and passes both of its calls unchanged to
 * one DefaultNetSettingUsecase, so all routing and support checks happen in the usecase.
 */
package com.calverex.smart.device.net.usecase.service

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.device.net.usecase.usecase.DefaultNetSettingUsecase
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.device.net.AbsNetSettingService")
class DeviceNetSettingService : AbsNetSettingService() {

    /**
     * Created on the first call and then reused by every later call on this service instance.
     */
    private val usecase: INetSettingUsecase by lazy { DefaultNetSettingUsecase() }

    override fun gotoDeviceNetworkSettingControllerWithDevId(
        context: Context,
        devId: String,
        callBack: RouteCallBack
    ) {
        usecase.gotoDeviceNetworkSettingControllerWithDevId(context, devId, callBack)
    }

    /**
     * The answer comes straight from the usecase and nothing is cached here.
     */
    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        return usecase.isSupportDeviceNetworkSetting(devId)
    }
}
