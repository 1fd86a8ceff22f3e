/*
 * Adapts the device-detail manager's listener-based share requests to this module's
 * IResultCallback contract. Each method passes its device or group id to the shared
 * deviceDetailManager with an anonymous Business.ResultListener. That listener hands a success
 * result through unchanged, and on failure it sends only the response's error code and message.
 * The manager is fetched once per instance, and onDestroy delegates teardown to that same object.
 */
package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.group.IDeviceDetailManager

class DeviceSharedService : IDeviceSharedService {
    /**
     * Resolved from the DeviceBusinessDataManager singleton when the object is built, so all three
     * requests and onDestroy act on this one manager.
     */
    private val deviceDetailManager: IDeviceDetailManager =
        DeviceBusinessDataManager.getInstance().deviceDetailManager

    override fun getShareDevFromInfo(devId: String, callback: IResultCallback<ShareInfoBean>) {
        deviceDetailManager.getShareDevSourceInfo(devId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                // If bizResponse is null, both the error code and the message reach the callback
                // as null, and any partial bizResult is dropped.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                // A null bizResult is forwarded as is, so the callback must accept a null success
                // value.
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun getShareGroupFromInfo(groupId: Long, callback: IResultCallback<ShareInfoBean>) {
        deviceDetailManager.getShareGroupSourceInfo(groupId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                // The group lookup reports failure the same way as the device lookup: code and
                // message only.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun onDestroy() {
        deviceDetailManager.onDestroy()
    }

    override fun removeShareGroup(groupId: Long, callback: IResultCallback<Boolean>) {
        // The Boolean outcome of the removal passes through untouched, and it may be null.
        deviceDetailManager.removeShareGroup(groupId, object : Business.ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }
}
