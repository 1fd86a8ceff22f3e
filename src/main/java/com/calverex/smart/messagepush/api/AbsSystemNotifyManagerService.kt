/*
 * Declares a micro service contract for turning a notification listener on or off with a given
 * context.
 */
package com.calverex.smart.messagepush.api

import android.content.Context

import com.calverex.smart.api.service.MicroService

abstract class AbsSystemNotifyManagerService : MicroService() {
    abstract fun enableNotificationListener(context: Context)
    abstract fun disableNotificationListener(context: Context)
}
