/*
 * Finishes a home detail load, but only if it is still the plugin's current load. Each reply
 * compares the plugin's thingHome (by identity), cachedHomeId and currentTraceId with the values
 * captured here, and drops stale replies.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.util.Log
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

class HomeDetailCallback(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val home: IThingHome,
    private val homeId: Long,
    private val traceId: Long
) : IThingHomeResultCallback {
    override fun onSuccess(homeBean: HomeBean) {
        // If the user switched homes, cachedHomeId no longer matches, so a late reply leaves
        // homeDetailLoading and readyHomeId untouched.
        if (plugin.thingHome !== home
            || plugin.cachedHomeId != homeId
            || plugin.currentTraceId != traceId
        ) {
            return
        }
        plugin.homeDetailLoading = false
        // readyHomeId is set before both cache-ready calls, so they already see the new home.
        plugin.readyHomeId = homeId
        plugin.onHomeDeviceCacheReady()
        plugin.notifyHomeDeviceCacheReady()
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        if (plugin.thingHome !== home
            || plugin.cachedHomeId != homeId
            || plugin.currentTraceId != traceId
        ) {
            return
        }
        // On failure only the loading flag is cleared, and readyHomeId keeps its previous value.
        plugin.homeDetailLoading = false
        Log.e(
            "TuyaDeviceEvent",
            "[Android] trace=$traceId phase=homeDetailFailed homeId=$homeId code=$errorCode message=$errorMessage"
        )
    }
}
