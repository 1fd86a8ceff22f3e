/* Stand-in for the call SDK's listener of a call unit: it hears when the call ends. */
package com.calverex.smart.call.module.api.unit

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallUnitListener {
    fun onCallEnd(call: ThingCall)
}
