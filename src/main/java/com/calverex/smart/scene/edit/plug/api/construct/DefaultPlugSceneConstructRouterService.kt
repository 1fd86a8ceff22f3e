/*
 * Default router for the plugin scene-creation pages: a microservice whose four launch methods all
 * answer PlugSceneResponse.UNPROCESSED without using their arguments. Its body matches
 * AbsPlugSceneConstructRouterService member for member, so a subclass of either one gets the same
 * fallback. The two classes are independent, though, and editing one does not change the other.
 */
package com.calverex.smart.scene.edit.plug.api.construct

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * 插件场景创建页路由默认实现
 */
abstract class DefaultPlugSceneConstructRouterService : MicroService(), IPlugSceneConstructRouter {
    override fun launchConstructGuideActivity(
        context: Context,
        param: ConstructGuideRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * resultLauncher is nullable and unused, so this default never delivers a result through it.
     */
    override fun launchEffectivePeriodActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: EffectivePeriodRouter
    ): PlugSceneResponse<Boolean> {

        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * A subclass that opens the icon-style page overrides this method and chooses its own response
     * instead of UNPROCESSED.
     */
    override fun launchIconStyleActivity(
        context: Context,
        param: IconStyleRouter
    ): PlugSceneResponse<Boolean> {

        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * The SceneDetailRouter argument is accepted but not read.
     */
    override fun launchSceneDetailActivity(
        context: Context,
        param: SceneDetailRouter
    ): PlugSceneResponse<Boolean> {

        return PlugSceneResponse.UNPROCESSED
    }
}
