/*
 * Defines optional routes to scene condition screens: geofencing mode, weather list and detail,
 * timer option, city picker, lock members and timer. Each method has a default body returning
 * PlugSceneResponse.UNPROCESSED. An implementation therefore overrides only the screens it can
 * open, and every other route reports the request as not handled. Most routes take an optional
 * ActivityResultLauncher<Intent>, the city picker requires one, and the geofencing and weather list
 * routes take none.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherListRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

interface IPlugSceneConditionRouter {

    fun launchGeofencingModeActivity(
        context: Context,
        param: GeofencingModeRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 天气目录
     */
    fun launchWeatherListActivity(
        context: Context,
        param: WeatherListRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 天气详情
     */
    fun launchWeatherDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: WeatherDetailRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun launchTimerOptionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: TimerOptionRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 选择城市
     */
    fun launchChooseCity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        param: ChooseCityRouter
    ): PlugSceneResponse<Boolean> {
        // Unlike the other routes, resultLauncher is non-null here, so a caller must always supply
        // one.
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 锁成员
     */
    fun launchLockMemberActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: LockMemberRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Here param comes before resultLauncher, so the launcher can simply be dropped from a
     * positional call, unlike the routes above.
     */
    fun launchTimerActivity(
        context: Context,
        param: TimerConditionRouter,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * A two-argument call resolves to this overload, because Kotlin prefers a candidate that needs
     * no default arguments. Pass resultLauncher, even as null, to reach the version above.
     */
    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launchTimerActivity(context, param, null)")
    )
    fun launchTimerActivity(
        context: Context,
        param: TimerConditionRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }
}
