/*
 * The settings page's links to app routes: a route name as a "thingSmart://" link.
 */
package com.calverex.smart.personal.setting.plug

import com.calverex.smart.api.router.UrlRouter

object SettingRouterConstants {
    @JvmStatic
    fun getUri(route: String): String = UrlRouter.getScheme() + "://" + route
}
