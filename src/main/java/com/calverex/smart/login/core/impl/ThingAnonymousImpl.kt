/*
 * Whether the signed-in user is an anonymous (temporary) one: the login module's service says so
 * (AbsLoginPlugService.isTemporaryUser); without it nobody is.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.plug.api.AbsLoginPlugService

class ThingAnonymousImpl : IThingAnonymous {
    override val isAnonymousLogin: Boolean
        get() = MicroContext.findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
            ?.isTemporaryUser == true
}
