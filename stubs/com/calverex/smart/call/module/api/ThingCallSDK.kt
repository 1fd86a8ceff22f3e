/* Stand-in for the call SDK's entry: its video call module is the app's call module (ThingCallModule). */
package com.calverex.smart.call.module.api

import com.calverex.smart.call.module.ThingCallModule

object ThingCallSDK {
    fun getCallModelService(): IThingCallModule = ThingCallModule
}
