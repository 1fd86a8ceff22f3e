/* Stand-in for the call SDK's call message (an event of a session) and its reading from a push. */
package com.calverex.smart.call.module.api.bean

import com.alibaba.fastjson.JSONObject

data class EventMessage(
    val event: ThingCallEvent,
    val callType: ThingCallType,
    val curId: String,
    val targetId: String,
    val sessionId: String,
    val timeout: Long,
    val appDeviceId: String,
    val extra: Map<String, Any>?
)

fun JSONObject.toMessage(): EventMessage =
    EventMessage(
        ThingCallEvent.from(getString("event")), ThingCallType.from(getIntValue("callType")), getString("curId") ?: "",
        getString("targetId") ?: "", getString("sessionId") ?: "", getLongValue("timeout"), getString("appDeviceId") ?: "",
        getJSONObject("extra")
    )
