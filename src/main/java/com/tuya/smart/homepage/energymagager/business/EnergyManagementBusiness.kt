/*
 * Wraps two energy-management network requests on the Business base class. Each method builds
 * ApiParams from an API name and version, adds POST data and marks the call as session-bound. It
 * then sends the request asynchronously. Response callbacks turn into calls on the caller's
 * listener: failures pass on the error code and message, and successes pass on a boolean or a
 * product list.
 */
package com.tuya.smart.homepage.energymagager.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.sdk.bean.ProductBean

/**
 * 能量管理的用例文件。
 * 用于打包能量管理的数据获取等业务逻辑。
 */
@Deprecated(message = "此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class EnergyManagementBusiness : Business() {
    companion object {
        private const val API_READ_ENERRGY_MANAGEMENT_ENTRANCE = "tuya.m.smartenergy.common.isOpen"
        private const val API_READ_ENTRANCEINFO_ENERRGY_MANAGEMENT = "tuya.m.device.ref.info.list"
        private val TAG = EnergyManagementBusiness::class.java.getSimpleName()!!
    }

    /**
     * 检查能量管理的入口情况。
     * 1、根据 homeId。
     * 2、然后查询 API
     *    tuya.m.smartenergy.common.isOpen，
     *    1.0
     *    POST
     *    true
     *    查询对应的 homeId
     * 3、最后处理查询的结果，寻找其中的 result
     */
    fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        val api = ApiParams(API_READ_ENERRGY_MANAGEMENT_ENTRANCE, "1.0")
        // The home id travels under the key ownerId.
        api.putPostData("ownerId", homeId)
        // Marks the request as one that needs the user's logged-in session.
        api.isSessionRequire = true
        asyncRequest(api, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // bizResponse is nullable, so the code and the message can both reach the listener
                // as null.
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // A missing body or a missing result key reads as false, so only an explicit true
                // reports the entrance as open.
                listener.onSuccess(bizResult?.getBooleanValue("result") ?: false)
            }
        })
    }

    fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String, zigbeeGroup: Boolean, listener: EnergyManagementPanelInfoResultListener) {
        val api = ApiParams(API_READ_ENTRANCEINFO_ENERRGY_MANAGEMENT, "5.2")
        // The id is wrapped into a one-element JSON array string: productIds "p1" is sent as
        // ["p1"].
        api.putPostData("productIds", "[\"$productIds\"]")
        api.putPostData("zigbeeGroup", zigbeeGroup)
        api.isSessionRequire = true
        // The response is parsed as a list of ProductBean rather than as a single JSON object.
        asyncArrayList(api, ProductBean::class.java, object : Business.ResultListener<ArrayList<ProductBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ProductBean>?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ProductBean>?, apiName: String?) {
                // The list is forwarded as is and may be null.
                listener.onSuccess(bizResult)
            }
        })
    }
}
