/*
 * Drives a cloud-disk page that changes with the service status. The constructor asks the model
 * for the status, and the model posts replies to this presenter's mHandler. When the service is
 * activated, the presenter requests capacity and properties, which return as separate messages and
 * fill the view. Toggling a sub-property goes through setCloudDiskProperty, and its result returns
 * as a 30005 message carrying the same bean. Only the activated status starts the follow-up
 * capacity and property requests.
 */
package com.calverex.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskCapacityBean
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.model.CameraCloudDiskModel
import com.calverex.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskPresenter(
    context: Context?,
    devId: String,
    mView: ICameraCloudDiskView
) : BasePresenter(context) {

    private val mView:ICameraCloudDiskView
    private val mModel: ICameraCloudDiskModel
    private val mContext: Context

    /**
     * Throws on a null context. The status request is sent only after mView and mModel are set,
     * because its reply may call the view.
     */
    init {
        mContext = context!!
        this.mView = mView
        mModel = CameraCloudDiskModel(context, mHandler, devId)
        mModel.getCloudDiskServiceStatus()
    }

    fun getCloudDiskCapacity() {
        mModel.getCloudDiskCapacity()
    }

    fun getCloudDiskProperty() {
        mModel.getCloudDiskProperty()
    }

    fun gotoCloudStorage() {
        mModel.getCloudStorageUrl()
    }

    /**
     * The argument order is swapped when passed to the model; the result comes back through a
     * 30005 message.
     */
    fun setCloudDiskProperty(
        openStatus: Boolean,
        diskSubIdPropertyBean: DiskSubIdPropertyBean
    ) {
        mModel.setCloudDiskProperty(diskSubIdPropertyBean, openStatus)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            30001 -> {
                if (msg.arg1 == 0) {
                    UrlRouterUtils.gotoCloudHybridActivity(msg.obj as String)
                } else {
                    CameraToastUtil.showToast(mContext, R.string.thing_add_wifi_id)
                }
            }
            // obj is a plain status string here, unlike the JSON object used in the manager
            // presenter. Any other status, or a non-zero arg1, leaves the view unchanged.
            30002 -> if (msg.arg1 == 0) {
                val status = msg.obj as String
                if ("activated" == status) {
                    mView.showActivationCloudDisk()
                    // These two requests are made only for an activated service; their replies
                    // arrive as 30003 and 30004.
                    getCloudDiskCapacity()
                    getCloudDiskProperty()
                } else if ("nonactivated" == status) {
                    mView.showExpiredCloudDisk()
                } else if ("non-existent" == status) {
                    mView.showUnOpenedCloudDisk()
                }
            }
            30003 -> {
                val jsonObject = msg.obj as JSONObject
                try {
                    // The JSONObject is serialized back to text and parsed into the bean. A parse
                    // or formatting failure is only printed, so the view keeps its previous
                    // capacity display.
                    val bean: DiskCapacityBean = JSON.parseObject(jsonObject.toJSONString(), DiskCapacityBean::class.java)
                    val expiredDateStr = CameraTimeUtil.parseDateToString(bean.expireData, "yyyy/MM/dd")
                    mView.showActivationCloudDiskCapacity(
                        bean.usedCapacity,
                        bean.capacity,
                        bean.serviceName,
                        expiredDateStr
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            30004 -> {
                val jsonObject = msg.obj as JSONObject
                try {
                    val bean: DiskPropertyBean = JSON.parseObject(jsonObject.toJSONString(), DiskPropertyBean::class.java)
                    // Device counts are passed to the view as strings, e.g. 2 of 5 devices become
                    // "2" and "5".
                    val enableDeviceCount = bean.usedDeviceCount.toString()
                    val totalDeviceCount = bean.deviceCount.toString()
                    val propertyList = bean.propertyList
                    mView.showActivationCloudDiskProperty(enableDeviceCount, totalDeviceCount, propertyList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            30005 -> {
                // obj is cast before arg1 is checked, so both success and failure carry the bean.
                // An arg1 of 0 reports true and any other value reports false.
                val propertyBean = msg.obj as DiskSubIdPropertyBean
                if (msg.arg1 == 0) {
                    mView.setDiskStatus(true, propertyBean)
                } else {
                    mView.setDiskStatus(false, propertyBean)
                }
            }
            else -> {}
        }
        return super.handleMessage(msg)
    }
}
