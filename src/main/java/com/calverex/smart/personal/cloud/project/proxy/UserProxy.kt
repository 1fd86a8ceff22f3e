/*
 * Exposes the IThingUser from the IThingUserPlugin service, or null when PluginManager returns no
 * such plugin.
 */
package com.calverex.smart.personal.cloud.project.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {
    @JvmStatic
    val userInstance: IThingUser?
        get() = PluginManager.service(IThingUserPlugin::class.java)?.userInstance
}
