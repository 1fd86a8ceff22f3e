/*
 * Routing contract for the scene-creation flow, made of four launchers. Each one takes an Android
 * Context and a parameter bean for its own screen, and returns a PlugSceneResponse<Boolean>. Only
 * the effective-period launcher also accepts a result launcher.
 */
package com.calverex.smart.scene.edit.plug.api.construct

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * 插件场景创建页路由接口
 */
interface IPlugSceneConstructRouter {
    fun launchConstructGuideActivity(
        context: Context,
        param: ConstructGuideRouter
    ): PlugSceneResponse<Boolean>

    /**
     * The null default for resultLauncher is set here. Kotlin applies it to calls made through
     * this interface, and overriding methods may not declare a default of their own.
     */
    fun launchEffectivePeriodActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: EffectivePeriodRouter
    ): PlugSceneResponse<Boolean>

    fun launchIconStyleActivity(
        context: Context,
        param: IconStyleRouter
    ): PlugSceneResponse<Boolean>


    fun launchSceneDetailActivity(
        context: Context,
        param: SceneDetailRouter
    ): PlugSceneResponse<Boolean>
}
