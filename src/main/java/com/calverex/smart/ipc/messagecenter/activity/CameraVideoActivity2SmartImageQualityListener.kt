/*
 * Passes the smart image quality state to the video screen: a successful lookup pushes the
 * purchase flag into the activity's image-quality view assist on the UI thread, and a failure
 * changes nothing.
 */
package com.calverex.smart.ipc.messagecenter.activity

import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore

class CameraVideoActivity2SmartImageQualityListener(private val activity: CameraVideoActivity2): SmartImageQualityTTTStore.SmartImageQualityStateListener {

    override fun onSuccess(state: SmartImageQualityTTTStore.SmartImageQualityState) {
        activity.runOnUiThread {
            activity.mSiqViewAssist?.updatePurchaseStatus(state.isPurchase)
        }
    }

    override fun onFailure(
        response: BusinessResponse?,
        t: Boolean?,
        errorMessage: String?
    ) {
    }
}
