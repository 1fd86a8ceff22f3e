/*
 * Sends the device detail module's cloud requests and hands each answer to an IResultCallback. The
 * service agreement request goes through a Business instance that lives as long as this service.
 * The answer helper turns that network listener into the callback's onSuccess or onError. The
 * third-party control list goes through a new ThirdControlManager, and each ThirdControlBean is
 * copied field by field into a ThirdControlTTTBean. Error codes and messages pass on unchanged in
 * both paths.
 */
package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.device.tiny.business.manager.ThirdControlManager
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/** The device detail module's requests, sent through the device SDK's network layer. */
class DeviceInfoService : IDeviceInfoService {
    /**
     * One Business serves every request of this instance.
     */
    private val business = Business()

    override fun getServiceAgreement(callback: IResultCallback<JSONObject>) {
        // The agreement API is asked at version "1.0" and its answer is parsed as a JSONObject;
        // onSuccess can receive null when the network layer gives no result.
        business.asyncRequest(ApiParams(API_SERVICE_AGREEMENT, "1.0"), JSONObject::class.java, answer(callback))
    }

    /** The third-party controls the device offers (ThirdControlManager: the cloud's list, by the device's attribute bits). */
    fun getThirdControlListForTTT(devId: String, callback: IResultCallback<MutableList<ThirdControlTTTBean>>) {
        ThirdControlManager().getThirdControlList(devId, object : ITinyBusinessResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>) {
                // The copied list keeps the order the manager gives; an empty list becomes an
                // empty MutableList, not an error.
                callback.onSuccess(result.map { bean ->
                    ThirdControlTTTBean().apply {
                        id = bean.id
                        attributeKey = bean.attributeKey
                        attributeSign = bean.attributeSign
                        icon = bean.icon
                        widgetUrl = bean.widgetUrl
                        remark = bean.remark
                        url = bean.url
                        group = bean.group
                    }
                }.toMutableList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    /**
     * A new listener is built for each request and bound to that request's callback.
     */
    private fun <T> answer(callback: IResultCallback<T>) = object : Business.ResultListener<T> {
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) =
            callback.onSuccess(bizResult)

        // A failure passes on the response's error code and message, or two nulls when there is no
        // response.
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) =
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    companion object {
        const val API_SERVICE_AGREEMENT = "thing.m.device.service.agreement"
    }
}
