/*
 * Caches a per-user A/B flow value fetched through a remote business call, so callers can cheaply
 * ask whether the current user is on plan "2". fetchIfNeeded sends a request only when nothing is
 * cached for the current uid and no request is pending. isPlanB compares both the cached value and
 * the uid it was fetched for against the current user, so after a user switch it returns false
 * until a new fetch succeeds.
 */
package com.calverex.smart.activator.ui.kit.helper

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.AbFlowStoreyItem
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

object AbFlowStoreyManager {

    private const val TAG = "AbFlowStoreyManager"
    private const val PLAN_B = "2"

    @Volatile
    private var cachedValue: String? = null
    @Volatile
    private var cachedUid: String? = null
    @Volatile
    private var isRequesting = false

    fun isPlanB(): Boolean {
        return cachedValue == PLAN_B && cachedUid == currentUid()
    }

    fun fetchIfNeeded() {
        val uid = currentUid()
        // A cached value for the same uid counts as final, including an empty one, so only a
        // different user or a failure leads to a new request.
        if (cachedValue != null && cachedUid == uid) return
        // Callers arriving while a request is pending return at once and are not queued, so they
        // must call again after it finishes.
        if (isRequesting) return
        isRequesting = true
        ThingActivatorCoreKit.getCommonBizOpt().getAbFlowStorey(object : Business.ResultListener<ArrayList<AbFlowStoreyItem>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<AbFlowStoreyItem>?, apiName: String?) {
                isRequesting = false
                loge("$TAG fetchIfNeeded failed: ${bizResponse?.errorCode} ${bizResponse?.errorMsg}")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<AbFlowStoreyItem>?, apiName: String?) {
                isRequesting = false
                // The uid captured before the request is stored, not the one current at callback
                // time, so a user switch mid-request makes isPlanB false for the new user.
                cachedUid = uid
                // An empty or null result list stores "" rather than null, which stops further
                // fetches for this uid while isPlanB stays false.
                cachedValue = bizResult?.firstOrNull()?.getFirstParamValue().orEmpty()
                logi("$TAG fetchIfNeeded success, uid=$uid, value=$cachedValue")
            }
        })
    }

    /**
     * Returns null when the plugin service or user is missing or any exception is thrown.
     */
    private fun currentUid(): String? {
        return try {
            var uid: String? = null
            PluginManager.service(IThingUserAggregationPlugin::class.java)?.userCoreManager?.user?.let {
                uid = it.uid
            }
            uid
        } catch (e: Exception) {
            loge("$TAG currentUid failed: ${e.message}")
            null
        }
    }
}
