/*
 * The phone and SMS alarm switches as this device last read or set them (the cloud keeps them per
 * push kind; RepeatRemindRepository stores each answer here).
 */
package com.calverex.smart.message.utils

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.sdk.bean.push.PushType

object SwitchUtils {
    @JvmStatic
    fun isSwitch(pushType: PushType) = PreferencesUtil.getBoolean("alarm_switch_" + pushType.value, false)

    @JvmStatic
    fun setSwitch(pushType: PushType, open: Boolean) = PreferencesUtil.set("alarm_switch_" + pushType.value, open)

    @JvmStatic
    fun isAlarmPhoneSwitch() = isSwitch(PushType.PUSH_ALARM_PHONE)

    @JvmStatic
    fun isAlarmSMSSwitch() = isSwitch(PushType.PUSH_ALARM_SMS)
}
