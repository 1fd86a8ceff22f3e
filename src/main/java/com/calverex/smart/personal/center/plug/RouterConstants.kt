/*
 * The personal center's links to app routes: a route name as a "thingSmart://" link.
 */
package com.calverex.smart.personal.center.plug

import com.calverex.smart.api.router.UrlRouter

object RouterConstants {
    @JvmStatic
    fun getUri(route: String): String = UrlRouter.getScheme() + "://" + route
}
