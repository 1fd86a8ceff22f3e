/*
 * Model for the cloud-disk detail screen of one device. Through a CloudDiskBusiness it requests
 * capacity, the recording-policy list, a policy switch change, the service status and the web
 * link. It reports each result by posting a message to the caller's handler instead of returning
 * it. Each request has its own message code: 30003 capacity, 30004 property list, 30005 switch
 * change, 30002 status and 30001 link. Argument 0 marks success and 1 marks failure. The device id
 * and DeviceBean are fixed in the constructor, and once onDestroy drops the business object every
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
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.MessageUtil
import java.util.Locale

class CameraCloudDiskModel: BaseModel, ICameraCloudDiskModel {

    /**
     * Read once in the constructor. When it is null, getCloudStorageUrl posts a failure instead of
     * a link.
     */
    private var mDeviceBean: DeviceBean? = null
    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String? = null
    /**
     * The storage type sent with the service-status query.
     */
    val NVR_TYPE = "nvrStor"

    /**
     * 获取容量信息
     */
    override fun getCloudDiskCapacity(){
        // The JSON result is forwarded as is; parsing is left to whatever handles message 30003.
        mCameraClouddiskBusiness?.getCloudDiskCapacity(mDevId, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(30003, 1))
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(30003, 0, result))
            }
        })
    }

    /**
     * 获取云存储配置列表
     */
    override fun getCloudDiskProperty() {
        // This works the same way as the capacity request: the whole JSON result is posted under
        // 30004 on success, and argument 1 is posted alone on failure.
        mCameraClouddiskBusiness?.getCloudDiskProperty(mDevId, object : Business.ResultListener<JSONObject?>{
            override fun onFailure(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(30004, 1))
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(30004, 0, result))
            }
        })
    }

    /**
     * 修改录制策略的开关
     */
    override fun setCloudDiskProperty(
        diskSubIdPropertyBean: DiskSubIdPropertyBean,
        openStatus: Boolean
    ) {
        // Only the bean's nodeId goes to the server. The same bean object comes back in the
        // message in both outcomes, so the receiver gets the exact switch it asked about.
        mCameraClouddiskBusiness?.setCloudDiskChildSatus(mDevId,diskSubIdPropertyBean.nodeId,openStatus, object : Business.ResultListener<JSONObject?>{
            override fun onFailure(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                // On failure the bean is sent back unchanged, still holding its previous open
                // state.
                mHandler.sendMessage(MessageUtil.getMessage(30005, 1, diskSubIdPropertyBean))
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                result: JSONObject?,
                error: String?
            ) {
                // Success updates the bean in place before posting, so any other holder of that
                // object sees the new state too. errorCode is read from the response body and is
                // null when the key is absent or the result itself is null.
                diskSubIdPropertyBean.setOpenStatus(openStatus)
                var errorCode = result?.getString("errorCode")
                diskSubIdPropertyBean.setErrorLocalCode(errorCode)
                mHandler.sendMessage(MessageUtil.getMessage(30005, 0, diskSubIdPropertyBean))
            }
        })
    }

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
                try {
                    // Unlike the manager model, this sends only the ServedStatus field as a
                    // string. A null result therefore yields a null status posted with argument 0,
                    // not a failure.
                    val serviceStatus = result?.getString("ServedStatus")
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 0, serviceStatus))
                } catch (e:Exception) {
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                }
            }
        })
    }

    /**
     * 获得云存储网页链接
     */
    override fun getCloudStorageUrl() {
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
                result?.let { result ->
                    var originUrl = ""
                    for (cloudUrlBean in result) {
                        if ("ipc" == cloudUrlBean.getKey()) {
                            originUrl = "https://" + cloudUrlBean.getAppDomain()
                            break
                        }
                    }

                    if (mDeviceBean != null) {
                        val url = (originUrl + "?instanceId=" + mDeviceBean?.uuid + "&deviceId=" + mDeviceBean?.devId + "&lang=" + Locale.getDefault().language + "&homeId=" + FamilyManagerUtils.getCurrentHomeId())
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 0, url))
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 1))
                    }
                }
            }
        })
    }

    /**
     * Nulling the business object makes every later request a silent no-op through the safe calls.
     */
    override fun onDestroy() {
        mCameraClouddiskBusiness?.onDestroy()
        mCameraClouddiskBusiness = null
    }

    /**
     * Stores the id and resolves its DeviceBean once. Every request above reuses this id, so a
     * null id is passed unchanged to the business calls.
     */
    constructor(ctx: Context?, handler: SafeHandler?,devId: String?):super(ctx, handler){
        mDevId = devId
        mDeviceBean = DeviceApiHelper.getDeviceBean(devId)
    }
}
