/*
 * Model behind the cloud-disk manager screen. It asks a CloudDiskBusiness for the device's service
 * details and for the cloud storage web address. It never returns values; it reports outcomes by
 * posting messages to the handler the caller supplies. Code 30002 carries the service query and
 * 30001 carries the link, with argument 1 for failure and argument 0 plus the payload for success.
 * The device id and its DeviceBean are captured once at construction. After onDestroy every
 * request is skipped.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

import deviceapi.DeviceApiHelper
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.bean.CloudUrlBean
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.MessageUtil
import java.util.Locale

class CameraCloudDiskManagerModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseModel(ctx, handler), ICameraCloudDiskManagerModel {

    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String? = null
    /**
     * The storage type sent with every service query.
     */
    val NVR_TYPE = "nvrStor"
    /**
     * Looked up once in init. When the lookup yields null, the link request posts a failure
     * instead of building a URL.
     */
    var mDeviceBean: DeviceBean? = null

    /**
     * 查询服务信息
     */
    override fun getCloudDiskServiceStatus() {
        mCameraClouddiskBusiness?.queryCloudStorageServiced(mDevId, NVR_TYPE, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                // The raw JSON result is forwarded unparsed, and any exception thrown while
                // sending is turned into a failure message.
                try {
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 0, result))
                } catch (e:Exception) {
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                }
            }
        })
    }

    /**
     * 获得云存储网页链接
     */
    override fun getCloudStorageUrl(param: String) {
        mCameraClouddiskBusiness?.getCloudStorageUrl(object : Business.ResultListener<ArrayList<CloudUrlBean>?> {
            override fun onFailure(
                bizCode: BusinessResponse?,
                result: ArrayList<CloudUrlBean>?,
                error: String?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(30001, 1))
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                result: ArrayList<CloudUrlBean>?,
                error: String?
            ) {
                // A null list posts nothing. The first entry whose key is ipc supplies the domain;
                // if no entry matches, originUrl stays empty and the link begins with the query
                // string alone.
                result?.let {  result ->
                    var originUrl = ""
                    for (cloudUrlBean in result) {
                        if ("ipc" == cloudUrlBean.getKey()) {
                            originUrl = "https://" + cloudUrlBean.getAppDomain()
                            break
                        }
                    }

                    // 以防 baseurl 没有 ”/“
                    if (!param.isNullOrEmpty()) {
                        if (!originUrl.endsWith("/")) {
                            originUrl += "/"
                        }
                        originUrl += param
                    }
                    if (mDeviceBean != null) {
                        val url = originUrl + "?instanceId=" + mDeviceBean?.uuid + "&deviceId=" + mDeviceBean?.devId + "&lang=" + Locale.getDefault().language + "&homeId=" + FamilyManagerUtils.getCurrentHomeId()
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 0, url))
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 1))
                    }
                }
            }
        })
    }

    /**
     * This runs after the property initializers above, so the business object already exists when
     * the device is looked up.
     */
    init {
        mDevId = devId
        mDeviceBean = DeviceApiHelper.getDeviceBean(devId)
    }

    /**
     * Nulling the business object turns later requests into silent no-ops through the safe calls,
     * rather than reaching a destroyed instance.
     */
    override fun onDestroy() {
        mCameraClouddiskBusiness?.onDestroy()
        mCameraClouddiskBusiness = null
    }

}
