/*
 * A second microservice base for action routing that behaves like AbsPlugSceneActionRouterService.
 * Each launch forwards to the IPlugSceneActionRouter default body and so returns UNPROCESSED
 * unless a subclass overrides it. Implementations therefore override only the screens they open,
 * and every other request comes back marked as not handled.
 */
package com.calverex.smart.scene.edit.plug.api.action

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

abstract class DefaultPlugSceneActionRouterService : MicroService(), IPlugSceneActionRouter {
    override fun launchChooseLinkageActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: ChooseActionRouter
    ): PlugSceneResponse<Boolean> {
        // The qualified super reaches the interface's default body. resultLauncher still defaults
        // to null through the inherited signature.
        return super<IPlugSceneActionRouter>.launchChooseLinkageActivity(context, resultLauncher, param)
    }

    override fun launchDelayActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DelayActionRouter
    ): PlugSceneResponse<Boolean> {
        // A delay launch is reported as unprocessed here.
        return super<IPlugSceneActionRouter>.launchDelayActivity(context, resultLauncher, param)
    }

    override fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean> {
        // Linkage type list launches are left unprocessed in the same way.
        return super<IPlugSceneActionRouter>.launchLinkageTypeListActivity(context, resultLauncher, param)
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: MessagePushRouter
    ): PlugSceneResponse<Boolean> {
        // Message push launches likewise return UNPROCESSED until overridden.
        return super<IPlugSceneActionRouter>.launchMessagePushActivity(context, resultLauncher, param)
    }
}
