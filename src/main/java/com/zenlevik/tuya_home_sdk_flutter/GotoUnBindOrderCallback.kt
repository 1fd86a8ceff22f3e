/*
 * Runs the unbind-order step only once a domain query has finished. On success it moves to the UI
 * thread and calls gotoUnBindOrder with the stored order id, domain code, biz code and Flutter
 * result. On failure it replies to Flutter with an error.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.app.Activity
import android.util.Log
import com.calverex.smart.android.user.api.IQurryDomainCallback
import io.flutter.plugin.common.MethodChannel

class GotoUnBindOrderCallback(
    private val activity: Activity,
    private val result: MethodChannel.Result,
    private val orderId: String,
    private val domainCode: String,
    private val bizCode: String,
) : IQurryDomainCallback {
    override fun onError(code: String?, error: String?) {
        Log.e("TuyaHomeSdkFlutter", "Unbind order queryAllBizDomains failed: code=$code, error=$error")
        activity.runOnUiThread {
            // A null code falls back to the same "PANEL_DOMAIN_ERROR" code the panel flow uses.
            result.error(code ?: "PANEL_DOMAIN_ERROR", error, null)
        }
    }

    override fun onSuccess(domain: String?) {
        Log.d("TuyaHomeSdkFlutter", "Unbind order queryAllBizDomains success: $domain")
        activity.runOnUiThread {
            // The returned domain is only logged and is not passed on.
            gotoUnBindOrder(activity, orderId, domainCode, bizCode, result)
        }
    }
}
