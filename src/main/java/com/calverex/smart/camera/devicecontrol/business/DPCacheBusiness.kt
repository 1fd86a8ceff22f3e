/*
 * Sends and reads DP values that the server caches for a device, using asynchronous network calls
 * that report to a ResultListener. Both requests carry the same fixed dpCacheType. The listener
 * gets the response parsed as a Boolean when publishing or as a JSONArray when reading.
 */
package com.calverex.smart.camera.devicecontrol.business

import com.alibaba.fastjson.JSONArray
import com.alibaba.sdk.android.httpdns.PostDataAndErrorLog
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.camera.utils.L
import unnamed.ApiParamsFactory

/**
 * DP 离线的相关网络请求
 *
 * @constructor Create empty Dp cache business
 */
class DPCacheBusiness : Business() {

    companion object {
        const val TAG = "DPCacheBusiness"
    }

    // mqtt 缓存 DP 类型
    private val dpCacheType: Int = 0

    /**
     * Publish DP ,设备断线时，缓存该DP点及值，等设备上线后，服务端发送到设备
     *
     * @param devId String
     * @param dps String
     * @param listener ResultListener<Boolean>
     */
    fun publishDP(devId: String?, dps: String?, listener: ResultListener<Boolean>) {
        // On a null or empty argument the method only logs and returns, so no request is sent and
        // the listener is never called.
        if (devId.isNullOrEmpty() || dps.isNullOrEmpty()) {
            L.e(TAG, "devId:$devId, dps:$dps")
            return
        }

        val apiParams = ApiParamsFactory.create(
            "thing.m.device.dp.publish",
            "2.0",
            "gwId",
            devId,
            true
        ).apply {
            putPostData("devId", devId)
            putPostData("dps", dps)
            // reason 与 validity 参数
            PostDataAndErrorLog.putPostValues(2147483, this, "reason", "offline_device", "validity")
            putPostData("dpCacheType", dpCacheType)
        }

        // The response is parsed as a Boolean and passed to the listener.
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * Get device cache ， 获取设备的缓存信息（限制MQTT）
     *
     * @param devId String
     * @param listener ResultListener<JSONArray>
     */
    fun getDeviceCache(devId: String?, listener: ResultListener<JSONArray>) {
        // Unlike publishDP, this method does not check devId and posts it as given, even when it
        // is null.
        val apiParams = ApiParams("thing.m.device.cache.dp.get", "2.0").apply {
            putPostData("devId", devId)
            putPostData("dpCacheType", dpCacheType)
        }

        asyncRequest(apiParams, JSONArray::class.java, listener)
    }
}
