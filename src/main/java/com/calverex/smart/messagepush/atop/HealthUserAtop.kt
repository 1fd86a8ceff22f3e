/*
 * Requests the health user info from the cloud API, limited to the weight and height codes, and
 * delivers the parsed HealthUserInfo asynchronously to the given listener.
 */
package com.calverex.smart.messagepush.atop

import com.calverex.sdk.bluetooth.ApiParamsFactory
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.messagepush.api.bean.HealthUserInfo

class HealthUserAtop : Business() {

    fun getHealthUserInfo(listener: ResultListener<HealthUserInfo>) {
        val thingApiParams: ThingApiParams =
            ApiParamsFactory.createApiParams("listener", "thing.m.health.cloud.user.info.get", "3.0", true, listener)
        // The codes go as one comma-separated string, so adding a metric means extending this
        // value.
        thingApiParams.putPostData("healthCodeStr", "weight,height")
        asyncRequest(thingApiParams, HealthUserInfo::class.java, listener)
    }
}
