/*
 * Opens a panel only once a domain query has finished. On success it moves to the UI thread and
 * calls gotoPanel with the stored activity, panel name and bundle, handing it the Flutter result.
 * On failure it logs the error and replies to Flutter with an error instead.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import io.flutter.plugin.common.MethodChannel

class GotoPanelCallback(
    private val activity: Activity,
    private val panelCaller: AbsPanelCallerService,
    private val panelName: String,
    private val bundle: Bundle,
    private val result: MethodChannel.Result,
) : IQurryDomainCallback {
    override fun onError(code: String?, error: String?) {
        Log.e("TuyaHomeSdkFlutter", "Panel queryAllBizDomains failed: code=$code, error=$error")
        activity.runOnUiThread {
            // A null code becomes "PANEL_DOMAIN_ERROR", so Flutter always receives a non-null
            // error code.
            result.error(code ?: "PANEL_DOMAIN_ERROR", error, null)
        }
    }

    override fun onSuccess(domain: String?) {
        Log.d("TuyaHomeSdkFlutter", "Panel queryAllBizDomains success: $domain")
        activity.runOnUiThread {
            // The returned domain is only logged; gotoPanel gets the values captured when this
            // callback was made.
            panelCaller.gotoPanel(activity, panelName, bundle, result)
        }
    }
}
