/*
 * One request of the timer manager (ThingTimerBizKit): the device (or, with no device id, the
 * group), the task name (category), the timer and what it sets, and the callback that hears the
 * outcome.
 */
package com.calverex.smart.timer.sdk.model

import androidx.annotation.Keep
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack

@Keep
class TimerManagerBuilder {
    var deviceId: String = ""
    var groupId: Long = 0
    var category: String? = null
    var callback: IThingTimerCallBack? = null

    /** The timer to switch, delete or edit (its groupId as the cloud answers it). */
    var timerId: String = ""
    var isOpen: Boolean = true

    /** Of a timer to add or edit: "HH:mm", the seven repeat days ("0000000" once), the data point values as JSON. */
    var time: String? = null
    var loops: String = "0000000"
    var dps: String = "{}"
    var aliasName: String? = null
    var isAppPush: Boolean = false
}
