/*
 * Adds and edits a timer of a device or group for the timer manager, and reports each outcome
 * once through the request's IThingTimerCallBack: the saved timer (its id in groupId), or a fail
 * code as ThingTimerUseCase gives them. Like ThingTimerUseCase, it takes the Bluetooth path when
 * TimerUtils.isSupportBleTimer accepts the device id, builds a new use case for every request and
 * destroys it after the final answer.
 */
package com.calverex.smart.timer.manager

import android.text.TextUtils
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.manager.api.IThingTimerSettingUseCase
import com.calverex.smart.timer.manager.utils.TimerUtils
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.timing.api.enums.BleAlarmAction

class ThingTimerSettingUseCase : IThingTimerSettingUseCase {

    /**
     * Holds the use case of the latest request; a later request replaces it, so onDestroy reaches
     * only that latest one.
     */
    private var mUseCase: ITimerSettingUseCase? = null

    private var mCallBack: IThingTimerCallBack? = null

    override fun addTimer(builder: TimerManagerBuilder?) {
        // With no builder nothing is sent and no callback hears anything.
        builder ?: return
        val timer = timerOf(builder)
        // The receiver is evaluated before the arguments, so useCaseFor may swap in the group id
        // first: with deviceId "" and groupId 42, the use case is chosen on "", and addNewTimer
        // gets "42".
        useCaseFor(builder)?.addNewTimer(builder.category, builder.deviceId, builder.groupId, timer)
    }

    override fun updateTimer(builder: TimerManagerBuilder?) {
        builder ?: return
        // An edit carries the same fields as a new timer, plus the timer's id taken from timerId.
        val timer = timerOf(builder).apply { groupId = builder.timerId }
        useCaseFor(builder)?.updateTimer(builder.deviceId, builder.groupId, timer)
    }

    override fun onDestroy() {
        // Destroys only the latest request's use case; every use case is also destroyed by its own
        // final answer.
        mUseCase?.onDestroy()
    }

    /**
     * Every added or edited timer is sent switched on (status 1), and the builder's dps string
     * becomes the timer's value.
     */
    private fun timerOf(builder: TimerManagerBuilder) = AlarmTimerBean().apply {
        time = builder.time
        loops = builder.loops
        value = builder.dps
        aliasName = builder.aliasName
        setIsAppPush(builder.isAppPush)
        status = 1
    }

    /** The choice is made on the device id as passed in; without one, the group id takes its place. */
    private fun useCaseFor(builder: TimerManagerBuilder): ITimerSettingUseCase? {
        mCallBack = builder.callback
        val callback = callbackFor(builder.callback)
        // The Bluetooth use case also gets the device id; both paths get a new repository over a
        // new ThingTimerService.
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            TimerUseCaseManager.getNewBleTimerSettingUseCase(
                TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService()), callback, builder.deviceId
            )
        } else {
            TimerSettingUseCase(TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService()), callback)
        }
        // The callback learns its use case only here, after construction, so an answer given
        // earlier would destroy nothing.
        callback.useCase = mUseCase
        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }
        return mUseCase
    }

    /**
     * Reports the saved timer as a one-item list, then frees that request's use case; a null
     * callback or use case is skipped.
     */
    private fun saved(timer: AlarmTimerBean, callBack: IThingTimerCallBack?, useCase: ITimerSettingUseCase?) {
        callBack?.successful(listOf(timer))
        useCase?.onDestroy()
    }

    /**
     * A null message is reported as an empty string.
     */
    private fun fail(code: Int, msg: String?, callBack: IThingTimerCallBack?, useCase: ITimerSettingUseCase?) {
        callBack?.fail(code, msg.orEmpty())
        useCase?.onDestroy()
    }

    private fun callbackFor(callBack: IThingTimerCallBack?) = object : ITimerSettingUseCase.ICallback {
        var useCase: ITimerSettingUseCase? = null

        override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) = saved(data, callBack, useCase)

        override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) = saved(data, callBack, useCase)

        override fun <D : AlarmTimerBean> updateSuccess(data: D) = saved(data, callBack, useCase)

        override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) = saved(data, callBack, useCase)

        // Only IThingTimerCallBack.DEVICE_ERROR becomes ERROR_AGR; any other code, null included,
        // becomes ERROR_CLOUD.
        override fun error(code: String?, detail: String?) =
            fail(if (code == IThingTimerCallBack.DEVICE_ERROR) IThingTimerCallBack.ERROR_AGR else IThingTimerCallBack.ERROR_CLOUD, detail, callBack, useCase)

        // Code 205112 is reported as ERROR_TIME_OUT and every other device code as ERROR_DEVICE;
        // the action, device id and timer are not passed on.
        override fun deviceError(code: Int, msg: String?, action: BleAlarmAction?, devId: String?, timerBean: AlarmTimerBean?) =
            fail(if (code == 205112) IThingTimerCallBack.ERROR_TIME_OUT else IThingTimerCallBack.ERROR_DEVICE, msg, callBack, useCase)

        // Being offline ends the request with ERROR_UN_CONNECT and an empty message.
        override fun deviceOffline() = fail(IThingTimerCallBack.ERROR_UN_CONNECT, "", callBack, useCase)

        // These four notices are not final answers, so they neither report nor destroy the use
        // case.
        override fun <D : AlarmTimerBean> newTimerInfo(data: D) {}

        override fun supportTimerNotice(bn: Boolean) {}

        override fun deviceIsNull() {}

        override fun deviceNotNull(device: DeviceBean) {}
    }
}
