/*
 * What a timer screen does when its device is gone: it closes.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity

fun unbindDevice(activity: Activity) {
    activity.finish()
}
