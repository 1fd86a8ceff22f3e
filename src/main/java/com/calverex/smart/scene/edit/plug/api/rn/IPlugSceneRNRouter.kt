/*
 * The scene plug's page router for React Native panels: each call opens a scene page and answers
 * the panel through its Callback.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * Every method takes the launching Activity and an optional Callback. Each returns a
 * PlugSceneResponse that tells whether a plug handled the call.
 */
interface IPlugSceneRNRouter {
    /**
     * This nested Callback has the same shape as the scene business Callback but is a distinct
     * type, so one cannot be passed where the other is expected.
     */
    interface Callback {
        fun success(vararg args: Any?)

        fun failure(vararg args: Any?)
    }

    /**
     * The first six calls take their parameters as a nullable map.
     */
    fun openPreConditionPage(activity: Activity, param: Map<String, Any>?, callback: Callback?): PlugSceneResponse<Boolean>

    fun createCondition(activity: Activity, param: Map<String, Any>?, callback: Callback?): PlugSceneResponse<Boolean>

    fun editCondition(activity: Activity, param: Map<String, Any>?, callback: Callback?): PlugSceneResponse<Boolean>

    fun createAction(activity: Activity, param: Map<String, Any>?, callback: Callback?): PlugSceneResponse<Boolean>

    fun editAction(activity: Activity, param: Map<String, Any>?, callback: Callback?): PlugSceneResponse<Boolean>

    fun showColorDialog(activity: Activity, param: Map<String, Any>?, callback: Callback?): PlugSceneResponse<Boolean>

    /**
     * This call and the three after it take a single nullable String instead of a map.
     */
    fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean>

    fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean>

    fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean>

    fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean>
}
