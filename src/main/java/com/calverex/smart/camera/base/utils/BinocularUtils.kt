/*
 * Loads a binocular camera's sub-device list and keeps it in a process-wide cache. Later calls
 * reuse the cache until clearSubDevList empties it. On a cache miss it shows a loading dialog when
 * the context resolves to an activity, fetches through DeviceInfoUtils, and hides the dialog on
 * both success and failure.
 */
package com.calverex.smart.camera.base.utils

import android.content.Context
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.extend.getActivity
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.jvm.JvmStatic

object BinocularUtils {
    /**
     * Shared across all callers and devices. It is not keyed by devId.
     */
    private var subDevList: List<DeviceBean>? = null

    @JvmStatic
    fun clearSubDevList() {
        subDevList = null
    }

    @JvmStatic
    fun getSubDevList(devId: String, success: ((List<DeviceBean>) -> Unit)?, fail: ((String?, String?) -> Unit)? = null) {
        getSubDevList(null, devId, success, fail)
    }

    /**
     * 获取双目子摄
     */
    @JvmStatic
    fun getSubDevList(context: Context?, devId: String, success: ((List<DeviceBean>) -> Unit)?, fail: ((String?, String?) -> Unit)? = null) {
        // An empty cached list counts as a miss, so an empty result is fetched again on the next
        // call.
        if (subDevList != null && subDevList!!.isNotEmpty()) {
            //有缓存的子摄列表，直接回调出去
            success?.invoke(subDevList!!)
            return
        }
        context?.getActivity()?.let { activity ->
            CameraDialogUtil.getInstance().showLoadingDialog(activity, "", true)
        }
        DeviceInfoUtils.getSubDevList(devId, { list ->
            CameraDialogUtil.getInstance().hideLoadingDialog()
            subDevList = list
            success?.invoke(list)
        }, { errorCode, errorMsg ->
            CameraDialogUtil.getInstance().hideLoadingDialog()
            fail?.invoke(errorCode, errorMsg)
        })
    }
}
