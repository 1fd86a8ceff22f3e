/*
 * Base microservice for the scene-creation router in which all four launch methods return
 * PlugSceneResponse.UNPROCESSED and never touch their context, parameter bean or result launcher.
 * The class is abstract, so it cannot be created directly. A subclass overrides only the screens
 * it actually opens, and every other screen keeps the UNPROCESSED answer.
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

abstract class AbsPlugSceneConstructRouterService : MicroService(),
    IPlugSceneConstructRouter {
    override fun launchConstructGuideActivity(
        context: Context,
        param: ConstructGuideRouter
    ): PlugSceneResponse<Boolean> {
       return PlugSceneResponse.UNPROCESSED
    }

    /**
     * The result launcher is ignored here even when it is non-null, so an override that wants a
     * result back has to pass it on itself.
     */
    override fun launchEffectivePeriodActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: EffectivePeriodRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun launchIconStyleActivity(
        context: Context,
        param: IconStyleRouter
    ): PlugSceneResponse<Boolean> {
        // Like the other launchers, this one returns the same shared UNPROCESSED value no matter
        // what IconStyleRouter holds.
        return PlugSceneResponse.UNPROCESSED

    }

    override fun launchSceneDetailActivity(
        context: Context,
        param: SceneDetailRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED

    }
}
