/*
 * The Wi-Fi reset module's stack of open screens: HBaseActivity pushes each screen when it is
 * created and pops it when it is destroyed.
 */
package com.tuya.smart.activator.wifi.reset.manager

import android.app.Activity
import java.util.Stack

class AppManager private constructor() {
    private val activities = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activities.push(activity)
    }

    fun popActivity(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private val inst = AppManager()

        @JvmStatic
        fun getInst(): AppManager = inst
    }
}
