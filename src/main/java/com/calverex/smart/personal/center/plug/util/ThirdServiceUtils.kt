/*
 * What the personal center's third-party services row does on a tap: a temporary user (as the
 * login service says; none: not temporary) is sent to complete the account's details, anyone else
 * to the more services page (the "more_service" route, the featured-service link's default), told
 * whether the services are active.
 */
package com.calverex.smart.personal.center.plug.util

import android.content.Context
import androidx.core.os.bundleOf
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.plug.api.AbsLoginPlugService

object ThirdServiceUtils {
    const val ROUTE_MORE_SERVICE = "more_service"
    const val ROUTE_COMPLETE_USER_INFO = "complete_user_information"

    fun isTemporaryUser(): Boolean =
        MicroContext.findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
            ?.isTemporaryUser() ?: false

    fun gotoCompleteUserInfoViewController(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_COMPLETE_USER_INFO))
    }

    fun jumpMoreService(isActiveService: Boolean?, context: Context) {
        val extras = if (isActiveService == null) null else bundleOf("isActiveService" to isActiveService)
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_MORE_SERVICE, extras))
    }
}
