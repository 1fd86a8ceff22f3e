/* Stand-in for the call SDK's entry: its video call module (none here: no call service runs). */
package com.calverex.smart.call.module.api

object ThingCallSDK {
    fun getCallModelService(): IThingCallModule? = null
}
