/*
 * Declares device-related scene operations: reading infrared panel UI data, opening the
 * action-detail, condition-detail and device-choose screens, closing the choose flow, and sending
 * a local pass-through command. The screen launchers can take an ActivityResultLauncher to receive
 * the result and an isFromRN flag that marks where the screen was entered from. Each launcher family
 * stacks deprecated overloads that add trailing defaulted parameters. Which overload a call binds
 * to depends on how many of those defaults the call leaves unfilled. The newest device-choose
 * launcher bundles its loose arguments into one DeviceChooseParams.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.DeviceChooseParams
import com.calverex.smart.scene.model.device.IrPanelExtBean

/**
 * Every member is abstract, and all trailing parameters carry defaults. Because of this, overloads
 * in the same family often accept the same call.
 */
abstract class SceneDeviceService : MicroService() {
    /**
     * 获取红外的相关ui数据
     */
    abstract fun getInfraredUi(context: Context, deviceId: String): IrPanelExtBean

    /**
     * @param deviceId 设备id
     * @param deviceType 设备类型
     * @param isFromRN 是否来自于RN页面
     *
     */
    @Deprecated("Obsolete api", ReplaceWith("launchDeviceActionDetailActivity(context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, null, null)"))
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
    )

    /**
     * A call with only (context, deviceId) leaves 5 defaults unfilled on the first overload, 6
     * here and 7 on the newest. Kotlin therefore picks the first, deprecated one. Passing bizType
     * lands here, and only passing zigbeeDevId reaches the newest.
     */
    @Deprecated("Obsolete api", ReplaceWith("launchDeviceActionDetailActivity(context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, bizType, null)"))
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
    )

    /**
     * @param deviceId 设备id
     * @param deviceType 设备类型
     * @param isFromRN 是否来自于RN页面
     * @param bizType 业务类型
     * @param zigbeeDevId Zigbee设备id
     */
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
        zigbeeDevId: String? = null,
    )


    /**
     * Takes no arguments, so which choose screen it closes depends entirely on state held by the
     * implementation.
     */
    abstract fun finishDeviceChoose()

    @Deprecated("Obsolete api, not recommend to use", ReplaceWith("launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, bizType = null)"))
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
    )

    @Deprecated("not recommend to use", ReplaceWith("launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, null, null)"))
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    )

    /**
     * The newest signature. A call reaches it only by passing bizType or deviceCondition. For
     * example, (context, deviceId, index) leaves 2 defaults unfilled on the first overload, 3 on
     * the second and 5 here, so the first, deprecated overload wins.
     */
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null,
        deviceCondition: SceneCondition? = null,
    )

    /**
     * A call with context alone binds to this overload, which leaves the fewest defaults unfilled.
     * The deprecated overloads take an Int second, so a positional (context, launcher, params)
     * call can match only the DeviceChooseParams overload. That overload's params has no default
     * and must always be given.
     */
    @Deprecated("not recommend to use", ReplaceWith("launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)"))
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
    )

    @Deprecated("not recommend to use", ReplaceWith("launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)"))
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    )

    /**
     * 打开设备或设备条件的选择界面
     */
    @Deprecated("not recommend to use", ReplaceWith("launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)"))
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null,
    )

    /**
     * 打开设备或设备条件的选择界面
     * @param context 上下文
     * @param resultLauncher 结果启动器
     * @param deviceChooseParams 选择界面的参数
     */
    abstract fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        deviceChooseParams: DeviceChooseParams,
    )

    /**
     * The result comes back through the callback instead of a return value, and its Unit type
     * means success carries no payload. sceneId here is an Int, unlike the String scene ids used
     * elsewhere, so it must be converted before the call.
     */
    abstract fun passThroughByLocal(
        context: Context,
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    )
}
