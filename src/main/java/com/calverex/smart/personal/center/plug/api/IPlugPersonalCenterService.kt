/*
 * The personal center as the other modules see it: open it, and hear its tab being entered and left.
 */
package com.calverex.smart.personal.center.plug.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

abstract class IPlugPersonalCenterService : MicroService() {
    abstract fun gotoPersonalCenter(context: Context)

    abstract fun registerTabChangeListener(listener: ITabChangeListener?)

    abstract fun unregisterTabChangeListener(listener: ITabChangeListener?)
}
