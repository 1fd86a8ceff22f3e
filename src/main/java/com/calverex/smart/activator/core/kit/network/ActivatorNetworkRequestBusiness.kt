/*
 * The activator's requests to the cloud: binding a device (by uuid, as a virtual, ThingLink or
 * GPRS device) to a home, a product's pairing configuration, references and "more info", and
 * resetting devices, and the category tree of the add-device home (DeviceLevelDataManager: level one
 * with the first groups and the default gateways, a level's groups, a product's detail, and the
 * search list, as JSON text or parsed on a reload). Results come back as the cloud answers them; ThingDeviceActivatorBusiness
 * unwraps and caches them.
 */
package com.calverex.smart.activator.core.kit.network

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.activator.core.kit.bean.AbFlowStoreyItem
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback

class ActivatorNetworkRequestBusiness : Business() {

    private fun params(api: Pair<String, String>, vararg data: Pair<String, Any?>) =
        ThingApiParams(api.first, api.second).apply {
            data.forEach { (key, value) -> if (value != null) putPostData(key, value) }
        }

    fun bindDevice(uuid: String?, timeZoneId: String, relationId: Long, listener: ResultListener<String>?) {
        asyncRequest(
            params(ActivatorNetworkApiVersionManager.bindDevice, "uuid" to uuid, "timeZoneId" to timeZoneId, "homeId" to relationId),
            String::class.java, listener
        )
    }

    fun checkDeviceBound(relationId: Long, uuid: String, listener: ResultListener<String>) =
        asyncRequest(params("thing.m.device.bind.check" to "1.0", "homeId" to relationId, "uuid" to uuid), String::class.java, listener)

    /** A product's pairing guide (the Wi-Fi input goes on to it for a device that changes network). */
    fun getGuideInfoByPid(productId: String, listener: ResultListener<ThingPidGuideInfoBean>) =
        asyncRequest(params("thing.m.product.guide.get" to "1.0", "productId" to productId), ThingPidGuideInfoBean::class.java, listener)

    fun bindDeviceByRelation(relationId: Long, uuid: String, listener: ResultListener<String>) {
        asyncRequest(params(ActivatorNetworkApiVersionManager.bindDevice, "uuid" to uuid, "homeId" to relationId), String::class.java, listener)
    }

    fun bindVirtualDevice(relationId: Long, productId: String?, token: String?, listener: ResultListener<String>) {
        asyncRequest(
            params(ActivatorNetworkApiVersionManager.bindVirtualDevice, "homeId" to relationId, "productId" to productId, "token" to token),
            String::class.java, listener
        )
    }

    fun bindThingLinkDevice(relationId: Long, uuid: String?, groupType: String?, listener: ResultListener<String>) {
        asyncRequest(
            params(ActivatorNetworkApiVersionManager.bindThingLinkDevice, "homeId" to relationId, "uuid" to uuid, "groupType" to groupType),
            String::class.java, listener
        )
    }

    fun bindGprsDevice(relationId: Long, uuid: String?, timeZoneId: String, devId: String?, listener: ResultListener<String>) {
        asyncRequest(
            params(ActivatorNetworkApiVersionManager.bindGprsDevice, "homeId" to relationId, "uuid" to uuid, "timeZoneId" to timeZoneId, "devId" to devId),
            String::class.java, listener
        )
    }

    fun getSuccessDeviceMoreInfo(productId: String, moreConfigFlag: Boolean, listener: ResultListener<SuccessDeviceMoreInfoBean>) {
        asyncRequest(
            params(ActivatorNetworkApiVersionManager.successDeviceMoreInfo, "productId" to productId, "moreConfig" to moreConfigFlag),
            SuccessDeviceMoreInfoBean::class.java, listener
        )
    }

    fun resetDevice(tokens: List<String?>?, devIds: List<String?>?, listener: ResultListener<String>) {
        asyncRequest(params(ActivatorNetworkApiVersionManager.resetDevice, "tokens" to tokens, "devIds" to devIds), String::class.java, listener)
    }

    fun getProductConfig(productId: String?, mac: String?, uuid: String?, callback: IThingDataCallback<ConfigProductInfoBean?>) {
        asyncRequest(
            params(ActivatorNetworkApiVersionManager.productConfig, "productId" to productId, "mac" to mac, "uuid" to uuid),
            ConfigProductInfoBean::class.java, object : ResultListener<ConfigProductInfoBean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConfigProductInfoBean?, apiName: String?) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConfigProductInfoBean?, apiName: String?) {
                    callback.onSuccess(bizResult)
                }
            })
    }

    fun getProductRefs(pid: String, callback: IThingResultCallback<List<ProductRefBean>>) {
        asyncArrayList(
            params(ActivatorNetworkApiVersionManager.productRefs, "productId" to pid),
            ProductRefBean::class.java, object : ResultListener<ArrayList<ProductRefBean>> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ProductRefBean>?, apiName: String?) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ProductRefBean>?, apiName: String?) {
                    callback.onSuccess(bizResult)
                }
            })
    }

    fun requestCategoryData(listener: ResultListener<CategoryResultBean>) =
        asyncRequest(params("thing.m.device.category.level1.list" to "1.0"), CategoryResultBean::class.java, listener)

    fun requestLevelTwo(level1Code: String, type: Int, listener: ResultListener<ArrayList<CategoryLevelTwoBean>>) =
        asyncArrayList(
            params("thing.m.device.category.level2.list" to "1.0", "level1Code" to level1Code, "type" to type),
            CategoryLevelTwoBean::class.java, listener
        )

    fun requestLevelThird(bizType: Int, bizValue: String, listener: ResultListener<CategoryLevelThirdBean>) =
        asyncRequest(
            params("thing.m.device.category.level3.detail" to "1.0", "bizType" to bizType, "bizValue" to bizValue),
            CategoryLevelThirdBean::class.java, listener
        )

    fun requestSearchData(listener: ResultListener<String>) =
        asyncRequest(params("thing.m.device.category.search.list" to "1.0"), String::class.java, listener)

    fun requestSearchDataReload(listener: ResultListener<ArrayList<CategorySearchBean>>) =
        asyncArrayList(
            params("thing.m.device.category.search.list" to "1.0", "reload" to true),
            CategorySearchBean::class.java, listener
        )

    /** The entries are read field by field: fastjson builds no Kotlin data class without kotlin-reflect. */
    fun getAbFlowStorey(listener: ResultListener<ArrayList<AbFlowStoreyItem>>) =
        asyncArrayList(params("thing.m.ab.flow.storey.list" to "1.0"), JSONObject::class.java, object : ResultListener<ArrayList<JSONObject>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<JSONObject>?, apiName: String?) =
                listener.onFailure(bizResponse, null, apiName)

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<JSONObject>?, apiName: String?) =
                listener.onSuccess(bizResponse, bizResult?.mapTo(ArrayList()) {
                    AbFlowStoreyItem(it.getString("experimentId"), it.getLong("flowStoreyId"), it.getString("params"))
                }, apiName)
        })
}
