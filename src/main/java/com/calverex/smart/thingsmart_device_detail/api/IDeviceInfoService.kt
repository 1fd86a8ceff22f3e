package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject

/** The device detail module's requests to the cloud. */
interface IDeviceInfoService {
    /** The service agreement's entries, such as the gateway link's help page (galaxy_info_url). */
    fun getServiceAgreement(callback: IResultCallback<JSONObject>)
}
