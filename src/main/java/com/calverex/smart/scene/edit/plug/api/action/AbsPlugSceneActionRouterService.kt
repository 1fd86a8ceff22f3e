/*
 * Gives a microservice base for scene action routing in which all four launch methods fall back to
 * the IPlugSceneActionRouter defaults, so each one returns UNPROCESSED. A subclass overrides only
 * the launches it can actually open and leaves the others declined. A caller can then see from the
 * response whether a given launch was taken.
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

abstract class AbsPlugSceneActionRouterService : MicroService(), IPlugSceneActionRouter{
    override fun launchChooseLinkageActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: ChooseActionRouter
    ): PlugSceneResponse<Boolean> {
        // Naming IPlugSceneActionRouter in super selects the interface's default body. The null
        // default for resultLauncher still applies, because an override inherits the defaults and
        // cannot declare its own.
        return super<IPlugSceneActionRouter>.launchChooseLinkageActivity(context,resultLauncher, param)
    }

    override fun launchDelayActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DelayActionRouter
    ): PlugSceneResponse<Boolean> {
        // A delay launch forwards the same way and stays unprocessed until a subclass overrides
        // it.
        return super<IPlugSceneActionRouter>.launchDelayActivity(context,resultLauncher,param)
    }

    override fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean> {
        // The linkage type list and message push launches follow the same pattern.
        return super<IPlugSceneActionRouter>.launchLinkageTypeListActivity(context,resultLauncher,param)
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: MessagePushRouter
    ): PlugSceneResponse<Boolean> {
       return super<IPlugSceneActionRouter>.launchMessagePushActivity(context,resultLauncher,param)
    }


}
