/*
 * Wraps three session-bound API calls for the health center entry and reports each result through
 * a HealthResultListener. checkEntrance says whether the entry is shown, getPid returns the
 * product id to use, and getEntranceInfo loads that product's ProductBean. All calls are
 * asynchronous. Request failures go to onError with the response's error code and message, and
 * both can be null.
 */
package com.calverex.smart.homepage.menu.item

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.bean.ProductBean

class HealthBusiness : Business() {

    fun checkEntrance(listener: HealthResultListener) {
        val apiParams = ApiParams("thing.m.health.center.show.get", "1.0").apply {
            setSessionRequire(true)
        }

        asyncRequest(apiParams, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: JSONObject?,
                message: String?
            ) {
                listener.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: JSONObject?,
                message: String?
            ) {
                // A missing result or show field counts as hidden. No pid is known here, so an
                // empty string is passed.
                val show = result?.getBoolean("show") ?: false
                listener.onSuccess(show, "")
            }
        })
    }

    fun getEntranceInfo(productIds: String, listener: HealthResultListener) {
        val apiParams = ApiParams("thing.m.device.ref.info.list", "5.2").apply {
            // The single id is wrapped into a JSON array string: p1 becomes ["p1"].
            putPostData("productIds", "[\"$productIds\"]")
            putPostData("zigbeeGroup", true)
            setSessionRequire(true)
        }

        asyncArrayList(apiParams, ProductBean::class.java, object : Business.ResultListener<ArrayList<ProductBean>> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: ArrayList<ProductBean>?,
                message: String?
            ) {
                listener.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: ArrayList<ProductBean>?,
                message: String?
            ) {
                // Only the first product is used. An empty or null list becomes onError with code
                // -1, so every response still produces exactly one callback.
                if (result != null && result.isNotEmpty()) {
                    listener.onSuccess(result[0])
                } else {
                    listener.onError("-1", "result size 0")
                }
            }
        })
    }

    fun getPid(listener: HealthResultListener) {
        val apiParams = ApiParams("thing.m.health.center.pid.get", "1.0").apply {
            setSessionRequire(true)
        }

        asyncRequest(apiParams, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: JSONObject?,
                message: String?
            ) {
                listener.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: JSONObject?,
                message: String?
            ) {
                val pid = result?.getString("pid")
                // A missing pid is reported as success with false and an empty pid, not as an
                // error, so callers must check the flag.
                if (pid != null) {
                    listener.onSuccess(true, pid)
                } else {
                    listener.onSuccess(false, "")
                }
            }
        })
    }
}
