/*
 * Looks up the user plugin through PluginManager and returns its user instance, or null when the
 * lookup yields no plugin.
 */
package com.calverex.smart.personal.account.security.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? {
        val userService = PluginManager.service(IThingUserPlugin::class.java)
        return userService?.userInstance
    }
}
