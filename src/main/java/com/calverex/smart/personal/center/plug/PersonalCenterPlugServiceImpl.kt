/*
 * Implements the personal-center plug service. Opening the personal center routes to the "home"
 * page with the "thing_personal" tab selected. Tab listener registration is delegated to the
 * shared PersonalCenterTabListenerManager, so every caller's listeners end up in one process-wide
 * list that the tab itself notifies.
 */
package com.calverex.smart.personal.center.plug

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The registered name matches IPlugPersonalCenterService::class.java.name, which is the key
 * callers such as CustomIotCell use with MicroContext.findServiceByInterface.
 */
@ThingService("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService")
class PersonalCenterPlugServiceImpl : IPlugPersonalCenterService() {
    override fun gotoPersonalCenter(context: Context) {
        val bundle = Bundle()
        bundle.putString("tab", "thing_personal")
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home", bundle))
    }

    override fun registerTabChangeListener(listener: ITabChangeListener?) {
        PersonalCenterTabListenerManager.registerTabChangeListener(listener)
    }

    override fun unregisterTabChangeListener(listener: ITabChangeListener?) {
        PersonalCenterTabListenerManager.unregisterTabChangeListener(listener)
    }

}
