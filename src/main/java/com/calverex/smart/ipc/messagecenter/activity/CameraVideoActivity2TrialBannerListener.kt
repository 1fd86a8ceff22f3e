/*
 * Handles the reply to the cloud storage URL configuration request made for the video screen. A
 * failure only logs the error code, and a success hands the returned JSON to the cloud panel
 * manager, which opens the cloud web container from the activity.
 */
package com.calverex.smart.ipc.messagecenter.activity

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager

class CameraVideoActivity2TrialBannerListener(private val activity: CameraVideoActivity2): Business.ResultListener<JSONObject> {

    override fun onFailure(r: BusinessResponse?, result: JSONObject?, api: String?) {
        L.e("CameraVideoActivity2", "getCloudStorageUrlConfig failed: ${r?.errorCode}")
    }

    override fun onSuccess(r: BusinessResponse?, result: JSONObject?, api: String?) {
        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(activity, result, null)
    }
}
