/*
 * Declares a microservice for opening scene condition screens: timer, timer options, weather list
 * and detail, geofencing mode, city choice and lock members. It also reads and writes a geofence
 * explanation setting. The weather screens have overloads that add a conditionGenre parameter,
 * which defaults to CONDITION_STYLE_TRIGGER.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent


import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.result.Result

abstract class SceneConditionService : MicroService() {
    abstract fun launchTimerActivity(
        context: Context,
        index: Int? = null,
        condition: SceneCondition? = null,
        isFromRn: Boolean = false,
        bizType: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * Unlike launchTimerActivity, loops and type are required and have no defaults.
     */
    abstract fun launchTimerOptionActivity(
        context: Context,
        loops: String,
        type: Int,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchWeatherListActivity(context: Context)

    abstract fun launchWeatherListActivity(
        context: Context,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    abstract fun launchWeatherDetailActivity(
        context: Context,
        weatherType: String,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchWeatherDetailActivity(
        context: Context,
        weatherType: String,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    abstract fun launchGeofencingModeActivity(
        context: Context,
        index: Int? = null,
        source: String? = null
    )

    /**
     * The only launcher here whose ActivityResultLauncher is required rather than nullable.
     */
    abstract fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>)

    abstract fun launchLockMemberActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * Older overload with no condition or resultLauncher parameter. The suggested replacement is
     * the six-parameter launchTimerActivity above.
     */
    @Deprecated(
        "not recommend to use",
        ReplaceWith("launchTimerActivity(context, index, null, isFromRn)")
    )
    abstract fun launchTimerActivity(context: Context, index: Int? = null, isFromRn: Boolean = false)

    /**
     * Returns a MutableLiveData wrapping a Result<Boolean> for the geofence explanation setting.
     * writeGeofenceExplainConfig below is its write counterpart.
     */
    abstract fun readGeofenceExplainConfig(context: Context): MutableLiveData<Result<Boolean>>

    abstract fun writeGeofenceExplainConfig(context: Context)
}
