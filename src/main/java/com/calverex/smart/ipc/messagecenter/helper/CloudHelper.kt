/*
 * Sends a user from a camera panel either to the cloud storage page or to a purchase flow for a
 * device. gotoCloudRouter picks the route from the CloudStatusBean status. The purchase branch,
 * buyCloudStorage, looks up the relation and camera business services and requests a cloud storage
 * URL config. It then hands the returned JSON to the cloud web container, or shows a failure
 * toast. The class keeps no state, so its methods can be called in any order.
 */
package com.calverex.smart.ipc.messagecenter.helper

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager

class CloudHelper {

    /**
     * Requests the cloud storage URL config and opens it in the cloud web container.
     */
    fun buyCloudStorage(context: Context, deviceId: String?) {
        val iRelationService = MicroServiceManager.getInstance()
            .findServiceByInterface<IRelationService>(AbsRelationService::class.java.name)
        val iCameraBizService = MicroContext.findServiceByInterface<AbsCameraBizService>(
            AbsCameraBizService::class.java.name
        )
        // Both services are needed to build the request; if either lookup returns null the method
        // returns without sending a request or giving the user any feedback.
        if (iCameraBizService != null && iRelationService != null) {
            val callback = object : Business.ResultListener<JSONObject> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                    // The toast is the localized fail text followed by the error code in
                    // parentheses, so code 101 gives "<fail>(101)", and a null response shows
                    // "(null)".
                    val toastMessage = "${context.getString(R.string.fail)}(${bizResponse?.errorCode.toString()})"
                    CameraToastUtil.shortToast(context, toastMessage)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                }
            }

            // The group id comes from the relation service's current group and the language from
            // the context, so the config requested matches the current group and the app locale.
            iCameraBizService.createCloudCameraInside(deviceId).getCloudStorageUrlConfig(
                true,
                iRelationService.currentGid.toString(),
                deviceId,
                "",
                ThingUtil.getLang(context),
                callback
            )
        }
    }

    /**
     * startTime is used only on the storage-page branch, and a null bean falls through to the
     * purchase flow.
     */
    fun gotoCloudRouter(context: Context, devId: String?, bean: CloudStatusBean?, startTime: Int) {
        // Status 10010 opens the cloud storage page, anything else goes to the purchase page
        if (bean?.status == 10010) {
            UrlRouterUtils.gotoCameraCloudStorageActivity(context, devId, startTime, true)
        } else {
            buyCloudStorage(context, devId)
        }
    }
}
