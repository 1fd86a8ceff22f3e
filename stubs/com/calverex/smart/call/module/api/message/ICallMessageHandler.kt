/* Stand-in for the call SDK's message channel of a call: it sends this side's events to the far side. */
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError

interface ICallMessageHandler {
    fun sendCallEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit)

    fun sendAnswerEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit)

    fun sendRejectEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit)

    fun sendCancelEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit)

    fun sendHangUpEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit)
}
