package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/** The device detail module's requests, sent through the device SDK's network layer. */
class DeviceInfoService : IDeviceInfoService {
    private val business = Business()

    override fun getServiceAgreement(callback: IResultCallback<JSONObject>) {
        business.asyncRequest(ApiParams(API_SERVICE_AGREEMENT, "1.0"), JSONObject::class.java, answer(callback))
    }

    private fun <T> answer(callback: IResultCallback<T>) = object : Business.ResultListener<T> {
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) =
            callback.onSuccess(bizResult)

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) =
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    companion object {
        const val API_SERVICE_AGREEMENT = "thing.m.device.service.agreement"
    }
}
