/*
 * The device offline reminder against the cloud: support, state and its upload.
 */
package com.calverex.smart.device.offline

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import java.util.ArrayList

/**
 * Each call sends one asynchronous cloud request through the single Business held here and answers
 * only through its listener; onDestroy hands the end of that Business on.
 */
class DeviceOfflineReminderManager : IDeviceOfflineReminderManager {
    private val business = Business()

    override fun getOfflineReminderSupportStatus(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean?>) {
        // The API name, version "1.0" and devId go in the request parameters, and the answer is
        // parsed into IsSupportOffLineBean.
        business.asyncRequest(ApiParams("thing.m.device.offline.warn.support", "1.0", "devId", devId),
            IsSupportOffLineBean::class.java, listener)
    }

    override fun updateOfflineReminderStatus(devId: String?, isWarn: Boolean, listener: Business.ResultListener<Boolean?>) {
        val params = ApiParams("thing.m.device.offline.warn.status.update", "1.0", "devId", devId)
        // The new state travels as post data, while devId stays in the request parameters.
        params.putPostData("isWarn", isWarn)
        // Boolean::class.javaObjectType is java.lang.Boolean, the boxed type that matches the
        // listener's nullable Boolean rather than the primitive class.
        business.asyncRequest(params, Boolean::class.javaObjectType, listener)
    }

    override fun getOfflineReminderStatus(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>?>) {
        // asyncArrayList parses an answer that is a JSON array, giving one OffLineStatusBean per
        // element.
        business.asyncArrayList(ApiParams("thing.m.device.offline.warn.status.get", "1.0", "devId", devId),
            OffLineStatusBean::class.java, listener)
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
