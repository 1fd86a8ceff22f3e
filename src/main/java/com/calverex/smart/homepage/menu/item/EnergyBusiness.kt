/*
 * Wraps two session-bound smart energy network calls and reduces each response to a single
 * EnergyResultListener callback. getInfo fetches product reference info and passes on only the
 * first ProductBean. checkEntrance asks whether the energy entry is open for a home and returns
 * the flag together with its pid.
 */
package com.calverex.smart.homepage.menu.item

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.bean.ProductBean

class EnergyBusiness: Business() {
    fun getInfo(productIds: String, zigbeeGroup: Boolean, listener: EnergyResultListener) {
        val api = ApiParams("thing.m.device.ref.info.list", "5.2").apply {
            // The single id is wrapped as a JSON array string, so p1 is sent as ["p1"]; a
            // comma-joined list passed in would become one element.
            putPostData("productIds", "[\"$productIds\"]")
            putPostData("zigbeeGroup", zigbeeGroup)
            isSessionRequire = true
        }
        asyncArrayList(api, ProductBean::class.java, object : ResultListener<ArrayList<ProductBean>> {
            override fun onFailure(businessResponse: BusinessResponse?, result: ArrayList<ProductBean>?, apiName: String?) {
                listener.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
            override fun onSuccess(businessResponse: BusinessResponse?, result: ArrayList<ProductBean>?, apiName: String?) {
                // A null or empty list is reported as error code -1 rather than as success, and
                // entries after the first are ignored.
                if (result == null || result.isEmpty()) {
                    listener.onError("-1", "result size 0")
                } else {
                    listener.onSuccess(result[0])
                }
            }

        })
    }
    fun checkEntrance(homeId: Long, listener: EnergyResultListener) {
        val api = ApiParams("thing.m.smartenergy.common.isOpen", "1.0").apply {
            putPostData("ownerId", homeId)
            isSessionRequire = true
        }
        asyncRequest(api, object : ResultListener<JSONObject> {
            override fun onFailure(businessResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
                listener.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
                val flag = result?.getBoolean("flag")
                val pid = result?.getString("pid")
                // A missing flag or pid is treated as closed and is reported as success with false
                // and an empty pid, not as an error.
                if (flag == null || pid == null) {
                    listener.onSuccess(false, "")
                } else {
                    listener.onSuccess(flag, pid)
                }
            }
        })
    }
}
