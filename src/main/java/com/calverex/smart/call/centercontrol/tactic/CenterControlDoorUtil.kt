/*
 * The central control's door commands during a call: open (unlock) or close (lock) its door, or one
 * lock of its list by index, sent to the cloud (thing.m.call.door.operate: the call's device and
 * session, the lock's index, the command); success or failure reaches the caller on the main thread.
 */
package com.calverex.smart.call.centercontrol.tactic

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.call.module.api.bean.ThingCall

object CenterControlDoorUtil {

    fun openDoor(call: ThingCall, success: () -> Unit, failure: () -> Unit) = send(call, null, "unlock", success, failure)

    fun closeDoor(call: ThingCall, success: () -> Unit, failure: () -> Unit) = send(call, null, "lock", success, failure)

    fun operate(call: ThingCall, index: Int, event: String, success: () -> Unit, failure: () -> Unit) =
        send(call, index, event, success, failure)

    private fun send(call: ThingCall, index: Int?, event: String, success: () -> Unit, failure: () -> Unit) {
        val params = ApiParams("thing.m.call.door.operate", "1.0", "devId", call.targetId)
        params.putPostData("sessionId", call.sessionId)
        index?.let { params.putPostData("index", it) }
        params.putPostData("event", event)
        Business().asyncRequest(params, Any::class.java, Business.answer({ success() }, { _, _ -> failure() }))
    }
}
