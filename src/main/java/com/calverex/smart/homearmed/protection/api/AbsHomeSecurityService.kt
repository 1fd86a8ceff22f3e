package com.calverex.smart.homearmed.protection.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

/**
 * The home security (armed protection) module's contract (written from the home menu's security
 * entry): whether a home has the security entrance, whether a message is a home security alarm,
 * and its page. No module of this build implements it.
 */
abstract class AbsHomeSecurityService : MicroService() {
    abstract fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener)

    abstract fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean

    abstract fun gotoHomeSecurity(context: Context)
}
