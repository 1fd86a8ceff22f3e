/*
 * StandardBusiness sends two session-bound requests, each scoped to a home through setGid. One
 * lists the devices available for a standard group and the other creates a Zigbee standard group.
 * Query results are converted to GroupDeviceBean entries before they reach the caller's callback.
 * The create result goes to the caller's listener unchanged.
 */
package com.tuya.smart.group.usecase.business

import android.text.TextUtils
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.ext.toGroupDeviceBeanList
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

class StandardBusiness : Business() {

    fun queryGroupDeviceList(
        homeId: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        callback: ITuyaResultCallback<List<GroupDeviceBean>>
    ) {
        val apiParams: TuyaApiParams = ApiParams("tuya.m.device.group.standard.dev.list", "1.1")
        apiParams.setSessionRequire(true)
        // An empty productId is left out of the request, and a groupId of -1 is left out as well,
        // so the server receives only the filters that were supplied.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId)
        }
        if (groupId != -1L) {
            apiParams.putPostData("groupId", groupId)
        }
        apiParams.putPostData("meshId", meshId)
        // Binding the request to homeId scopes both the device list and the session to that home.
        apiParams.setGid(homeId)
        asyncArrayList(apiParams, GroupDeviceRespBean::class.java, object : Business.ResultListener<ArrayList<GroupDeviceRespBean>> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
                // If bizResponse is null, onError receives null for both the code and the message.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
                // A null result is passed on as null. Otherwise each response entry becomes a
                // GroupDeviceBean whose device is looked up by devId.
                callback.onSuccess(bizResult?.toGroupDeviceBeanList())
            }
        })
    }

    fun createZigbeeStandardGroup(
        homeId: Long,
        name: String,
        productId: String,
        meshId: String,
        devIds: List<String>,
        listener: Business.ResultListener<GroupRespBean>
    ) {
        val apiParams: TuyaApiParams = ApiParams("tuya.m.device.group.standard.add", "1.2")
        apiParams.setSessionRequire(true)
        apiParams.setGid(homeId)
        // productId is always sent, even when it is empty, unlike the query above, which leaves
        // out an empty productId.
        apiParams.putPostData("productId", if (productId.isNotEmpty()) productId else "")
        apiParams.putPostData("devIds", devIds)
        apiParams.putPostData("name", name)
        apiParams.putPostData("meshId", meshId)
        // GroupRespBean is parsed and handed to the caller's listener with no conversion, so any
        // mapping happens in the caller.
        asyncRequest(apiParams, GroupRespBean::class.java, listener)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
