/*
 * Gives every React Native routing call of IPlugSceneRNRouter a default that returns
 * PlugSceneResponse.UNPROCESSED without using the activity, param or callback. Because this is a
 * MicroService, a concrete subclass overrides just the calls it serves, and the rest keep
 * answering UNPROCESSED. The condition, action and color calls take a nullable map, while the sig
 * mesh and gateway-less calls take a nullable string.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

abstract class AbsPlugSceneRNRouterService : MicroService(), IPlugSceneRNRouter {
    /**
     * The callback is never invoked here, so a caller that receives UNPROCESSED gets no callback
     * from this default.
     */
    override fun openPreConditionPage(
        activity: Activity,
        param: Map<String, Any>?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun createCondition(
        activity: Activity,
        param: Map<String, Any>?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun editCondition(
        activity: Activity,
        param: Map<String, Any>?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun createAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun editAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun showColorDialog(
        activity: Activity,
        param: Map<String, Any>?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * From here on param is a nullable String rather than a map. The defaults ignore it either
     * way, so null is accepted.
     */
    override fun bindSigMeshBtn(
        activity: Activity,
        param: String?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun createManualWithoutGateway(
        activity: Activity,
        param: String?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun editManualWithoutGateway(
        activity: Activity,
        param: String?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Like the calls above, this default does nothing before it returns UNPROCESSED. An override
     * must handle a null param and a null callback itself.
     */
    override fun clearActionInDevWithoutGateway(
        activity: Activity,
        param: String?,
        callback: IPlugSceneRNRouter.Callback?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }
}
