/*
 * Fetches a device's cloud-disk service status when constructed and turns the reply into a status
 * text, service name and expiry date for the view. It also opens the cloud-storage web page on
 * request. The model receives this presenter's mHandler, so every reply from it arrives as a
 * Message in handleMessage and is dispatched there by its what code. The constructor starts the
 * status request, so a view can be updated before any public method is called.
 */
package com.calverex.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.camera.clouddisk.model.CameraCloudDiskManagerModel
import com.calverex.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskManagerPresenter(
    context: Context?,
    devId: String,
    mView: ICameraCloudDiskManagerView
) : BasePresenter(context) {

    private val mView:ICameraCloudDiskManagerView
    private val mModel:ICameraCloudDiskManagerModel
    private val mContext: Context

    /**
     * context is force-unwrapped, so a null context throws here even though the parameter is
     * nullable. The status request is sent last, once mView is assigned, so a reply never reaches
     * an unset view.
     */
    init {
        mContext = context!!
        this.mView = mView
        mModel = CameraCloudDiskManagerModel(context, mHandler, devId)
        mModel.getCloudDiskServiceStatus()
    }

    fun gotoCloudStorage() {
        // Passes an empty string, while gotoCloudStorageOrder passes "order"; both replies come
        // back as a 30001 message.
        mModel.getCloudStorageUrl("")
    }

    fun gotoCloudStorageOrder() {
        mModel.getCloudStorageUrl("order")
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            30001 -> {
                // An arg1 of 0 means obj holds the URL string to open; any other arg1 shows a
                // toast instead.
                if (msg.arg1 == 0) {
                    UrlRouterUtils.gotoCloudHybridActivity(msg.obj as String)
                } else {
                    CameraToastUtil.showToast(mContext, R.string.thing_add_wifi_id)
                }
            }
            30002 -> if (msg.arg1 == 0) {
                val jsonObject = msg.obj as JSONObject
                val status = jsonObject.getString("ServedStatus")
                val time: Long = jsonObject.getLong("ServedEnd")
                val subIdName = jsonObject.getString("ServedName")
                // The renewal text is the default, so a status other than the three checked below,
                // or a null one, still shows the renewal text.
                var descResId = R.string.ipc_ai_fr_renewal
                // ServedEnd is read as a Long and formatted as yyyy/MM/dd, e.g. a time on 3 March
                // 2024 gives "2024/03/03".
                val expiredTimeString = CameraTimeUtil.parseDateToString(time, "yyyy/MM/dd")
                if ("activated" == status) {
                    descResId = R.string.ipc_ai_fr_renewal
                } else if ("nonactivated" == status) {
                    descResId = R.string.ipc_ai_fr_service_expried
                } else if ("non-existent" == status) {
                    descResId = R.string.ipc_ai_fr_service_inactive
                }
                mView.showCloudDiskService(descResId, subIdName, expiredTimeString)
            }
            else ->{}
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        // The model is released before the base presenter tears down its handler.
        mModel.onDestroy()
        super.onDestroy()
    }

}
