/*
 * Defines a deprecated router microservice whose subclasses open scene pages for RN callers and
 * report back through callbacks stored by key. A caller saves a callback with saveCallback, which
 * sets the shared isRNEnter flag. A later callbackSuccess or callbackFailure for that key looks
 * the callback up, removes it, clears the flag and then clears the current edit scene through the
 * home service. The callback map is emptied in onDestroy.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction

import java.util.ArrayList

@Deprecated("replace SceneRNRouterService")
abstract class RNRouterService : MicroService() {
    companion object {
        const val KEY_PRECONDITION_ROUTER = "key_precondition_router"
        const val KEY_CREATE_CONDITION_ROUTER = "key_create_condition_router"
        const val KEY_EDIT_CONDITION_ROUTER = "key_edit_condition_router"
        const val KEY_CREATE_ACTION_ROUTER = "key_create_action_router"
        const val KEY_EDIT_ACTION_ROUTER = "key_edit_action_router"
        const val KEY_RECOMMEND_DETAIL_ROUTER = "key_recommend_detail_router"
        const val KEY_MANUAL_STYLE_ROUTER = "key_manual_style_router"
        const val KEY_WITHOUT_GATEWAY_ROUTER = "key_without_gateway_router"
    }

    //从RN进入场景的标志位
    var isRNEnter = false

    //临时action list
    var tempActionList: List<SceneAction> = ArrayList()

    /**
     * Holds at most one callback per key; saving under an existing key replaces the earlier
     * callback.
     */
    private val callbackMap = mutableMapOf<String, Callback?>()

    abstract fun openPreConditionPage(activity: Activity, param: Map<String, Any>, callback: Callback)

    abstract fun createCondition(activity: Activity, param: Map<String, Any>, callback: Callback)

    abstract fun editCondition(activity: Activity, param: Map<String, Any>, callback: Callback)

    abstract fun createAction(activity: Activity, param: Map<String, Any>, callback: Callback)

    abstract fun editAction(activity: Activity, param: Map<String, Any>, callback: Callback)

    abstract fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback)

    abstract fun showColorDialog(activity: Activity, param: Map<String, Any>, callback: Callback)

    abstract fun bindSigMeshBtn(activity: Activity, param: String, callback: Callback)

    //---------------------Without Gateway---------------------
    abstract fun createManualWithoutGateway(activity: Activity, param: String, callback: Callback)

    abstract fun editManualWithoutGateway(activity: Activity, param: String, callback: Callback)

    abstract fun clearActionInDevWithoutGateway(activity: Activity, param: String, callback: Callback)

    //---------------------Common---------------------
    fun saveCallback(key: String, callback: Callback?) {
        isRNEnter = true
        callbackMap[key] = callback
    }

    private fun getCallback(key: String): Callback? {
        val callback = callbackMap[key]
        // The flag is cleared only when a callback was found, and removing the entry makes each
        // saved callback fire at most once.
        if (callback != null) {
            isRNEnter = false
            callbackMap.remove(key)
        }
        return callback
    }

    fun callbackFailure(key: String, vararg args: Any) {
        // With the flag false nothing runs, not even the edit-scene clear. Because the flag is
        // shared, consuming key A turns later calls for key B into no-ops until saveCallback runs
        // again.
        if (isRNEnter) {
            getCallback(key)?.failure(*args)
            // Runs even when no callback was stored under the key, as long as the flag was set.
            MicroServiceUtil.getHomeService()?.clearCurEditScene(mBase)
        }
    }

    fun callbackSuccess(key: String, vararg args: Any) {
        if (isRNEnter) {
            getCallback(key)?.success(*args)
            MicroServiceUtil.getHomeService()?.clearCurEditScene(mBase)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callbackMap.clear()
    }
}
