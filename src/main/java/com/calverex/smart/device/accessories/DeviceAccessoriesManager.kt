/*
 * The accessories manager: a device's accessories and their removal, through the device cloud
 * ("thing.m.device.accessory.list", "thing.m.device.accessory.delete"); no answer reaches a listener
 * after onDestroy.
 */
package com.calverex.smart.device.accessories

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.accessories.bean.AccessoryBean

/**
 * Each instance owns its own Business, and DeviceBusinessDataManager makes a new manager on each
 * call, so destroying one manager leaves requests started through another untouched.
 */
class DeviceAccessoriesManager : IDeviceAccessoriesManager {
    private val business = Business()

    /**
     * The device id is sent as the "devId" parameter of API_LIST, version "1.0", and each element
     * of the answer's array is parsed as an AccessoryBean.
     */
    override fun queryDeviceFittingList(deviceId: String, listener: Business.ResultListener<ArrayList<AccessoryBean>>) =
        business.asyncArrayList(ApiParams(API_LIST, "1.0", "devId", deviceId), AccessoryBean::class.java, listener)

    /**
     * The accessory is named by its MAC and bizType, the values an AccessoryBean carries. They go
     * as post data next to the devId parameter, and the listener gets the boolean answer.
     */
    override fun deleteDeviceFitting(deviceId: String, mac: String, bizType: Int, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams(API_DELETE, "1.0", "devId", deviceId)
        params.putPostData("mac", mac)
        params.putPostData("bizType", bizType)
        business.asyncRequestBoolean(params, listener)
    }

    override fun onDestroy() = business.onDestroy()

    /**
     * The API names sit here so the two requests and any caller share one spelling.
     */
    companion object {
        const val API_LIST = "thing.m.device.accessory.list"
        const val API_DELETE = "thing.m.device.accessory.delete"
    }
}
