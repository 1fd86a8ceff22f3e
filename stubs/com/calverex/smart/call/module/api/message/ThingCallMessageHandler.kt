/*
 * Stand-in for the call SDK's message channel: each event of this side goes to the cloud stand-in
 * (thing.m.call.event.send: the call's device, session and event), where the far side would read it.
 */
package com.calverex.smart.call.module.api.message

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent

/**
 * Each send method posts its event through send as a thing.m.call.event.send request, with the
 * call's targetId as devId, its sessionId and the event name; any failure becomes SEND_FAILED.
 */
open class ThingCallMessageHandler : ICallMessageHandler {
    private fun send(call: ThingCall, event: ThingCallEvent, listener: () -> Unit, failure: (ThingCallError) -> Unit) {
        val params = ApiParams("thing.m.call.event.send", "1.0", "devId", call.targetId)
        params.putPostData("sessionId", call.sessionId)
        params.putPostData("event", event.value)
        Business().asyncRequest(params, Any::class.java, Business.answer({ listener() }, { _, _ -> failure(ThingCallError.SEND_FAILED) }))
    }

    override fun sendCallEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit) =
        send(call, ThingCallEvent.CALL, listener, failure)

    override fun sendAnswerEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit) =
        send(call, ThingCallEvent.ANSWER, listener, failure)

    override fun sendRejectEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit) =
        send(call, ThingCallEvent.REJECT, listener, failure)

    override fun sendCancelEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit) =
        send(call, ThingCallEvent.CANCEL, listener, failure)

    override fun sendHangUpEvent(call: ThingCall, listener: () -> Unit, failure: (ThingCallError) -> Unit) =
        send(call, ThingCallEvent.HANG_UP, listener, failure)
}
