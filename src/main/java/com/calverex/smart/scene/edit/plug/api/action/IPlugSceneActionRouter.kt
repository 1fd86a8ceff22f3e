/*
 * Declares the launches a scene editor can request: picking a linkage, setting a delay, choosing a
 * linkage type and setting up message pushes. Each takes a context, an optional result launcher
 * for the opened screen's Intent and a typed parameter bean. Each answers with a PlugSceneResponse
 * of Boolean.
 */
package com.calverex.smart.scene.edit.plug.api.action

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

interface IPlugSceneActionRouter {

    /**
     * 启动联动选择
     */
    fun launchChooseLinkageActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: ChooseActionRouter,
    ): PlugSceneResponse<Boolean> {
        // UNPROCESSED is the default answer and marks the request as not handled by this
        // implementation.
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 启动延时设置
     */
    fun launchDelayActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: DelayActionRouter,
    ): PlugSceneResponse<Boolean> {
        // param comes after the defaulted resultLauncher, so a caller that leaves out the launcher
        // must pass param by name.
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 启动类型设置
     */
    fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: LinkageTypeListRouter,
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 启动消息推送
     */
    fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: MessagePushRouter,
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }


}
