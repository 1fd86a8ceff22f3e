/*
 * A push kind's alarm switch and its repeat reminder (the minutes within which a repeated alarm is
 * not sent again), read from and set in the cloud; the switch is also kept on this device
 * (SwitchUtils) and makes the page's two rows.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RepeatRemindRepository {
    /**
     * The core is created on first use and released by onDestroy. Every cloud call here except the
     * switch read goes through it.
     */
    private val pushCore by lazy { PersonalMessageCore.newThingSmartMessagePushCore() }

    /**
     * Suspends until the cloud answers. When the answer has no bean or no duration, the minutes
     * default to 1.
     */
    suspend fun getNonRepeatRemindMinute(pushType: PushType): Int = suspendCoroutine {
        pushCore.getNonRepeatRemindMinute(pushType, callback(it) { bean: AlarmRemindBean? -> bean?.noRepeatRemindDuration ?: 1 })
    }

    suspend fun setNonRepeatRemindMinute(pushType: PushType, minute: Int): Int = suspendCoroutine {
        // The cloud's Boolean answer is ignored, and a success answers the minute that was sent.
        pushCore.setNonRepeatRemindByType(pushType, minute, callback(it) { _: Boolean? -> minute })
    }

    suspend fun getSwitchStateByServer(pushType: PushType): Boolean = suspendCoroutine {
        // A null answer counts as off. The answer is also stored on the device, so getRemindList
        // and isChange see it.
        ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, callback(it) { open: Boolean? ->
            SwitchUtils.setSwitch(pushType, open == true)
            open == true
        })
    }

    suspend fun setSwitchStateByServer(pushType: PushType, check: Boolean): Boolean = suspendCoroutine {
        // The device copy changes only after the cloud accepts, so after a refused change isChange
        // still compares against the old state.
        pushCore.setSwitchStateByServer(pushType, check, callback(it) { _: Boolean? ->
            SwitchUtils.setSwitch(pushType, check)
            check
        })
    }

    /** The switch row, and the repeat-remind row with its minutes while the switch is on. */
    fun getRemindList(minute: Int, pushType: PushType): List<MenuBean> {
        val context = MicroContext.getApplication()
        // The rows are built from the device copy of the switch, not from the cloud. For example,
        // with the switch on and minute 5 the result is both rows, the second's subtitle formatted
        // with 5; with the switch off it is only the switch row.
        val open = SwitchUtils.isSwitch(pushType)
        val switchRow = MenuBean()
        switchRow.tag = "TAG_OPEN_REMIND"
        switchRow.title = context.getString(R.string.thing_open_alarm_remind)
        switchRow.switchMode = 2
        switchRow.data = IMenuBean(switchRow.title, null, if (open) "1" else "0", switchRow.tag)
        if (!open) return listOf(switchRow)
        val repeatRow = MenuBean()
        repeatRow.tag = "TAG_REPEAT_REMIND"
        repeatRow.title = context.getString(R.string.thing_repeat_remind)
        repeatRow.subTitle = context.getString(R.string.thing_repeat_remind_minute, minute)
        return listOf(switchRow, repeatRow)
    }

    /**
     * True when checked differs from the stored switch, so asking for the state already stored is
     * no change.
     */
    fun isChange(pushType: PushType, checked: Boolean) = SwitchUtils.isSwitch(pushType) != checked

    fun updateLocalRemind(pushType: PushType, checked: Boolean) = SwitchUtils.setSwitch(pushType, checked)

    fun onDestroy() = pushCore.onDestroy()

    /**
     * Bridges a callback to a continuation. On success it resumes with result applied to the
     * value; on error it resumes with an ErrorException holding the cloud's code and message.
     */
    private fun <T, R> callback(continuation: Continuation<R>, result: (T?) -> R) = object : IThingDataCallback<T> {
        override fun onSuccess(value: T?) = continuation.resume(result(value))

        override fun onError(errorCode: String?, errorMessage: String?) =
            continuation.resumeWithException(ErrorException(errorCode, errorMessage))
    }
}
