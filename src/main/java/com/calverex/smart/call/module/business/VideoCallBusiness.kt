/*
 * Asks the backend whether a device supports two-way calling by sending a session-bound request
 * with the device id to the two-way call ability endpoint. The reply goes to
 * GetTwoWayCallAbilityCallback, which wraps the caller's possibly null callback.
 */
package com.calverex.smart.call.module.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.home.sdk.callback.IThingResultCallback

internal class VideoCallBusiness : Business() {

    /**
     * 获取设备双向通话能力
     */
    fun getTwoWayCallAbility(
        devId: String,
        callback: IThingResultCallback<Boolean>?
    ) {
        val apiParams: ThingApiParams = ApiParams(
            API_GET_IPC_TWOWAY_CALL,
            "1.0"
        )
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId", devId)
        asyncRequest(apiParams, Boolean::class.java, GetTwoWayCallAbilityCallback(callback))
    }

    companion object {

        const val API_GET_IPC_TWOWAY_CALL = "m.ipc.twoway.call.ability.get"
    }
}
