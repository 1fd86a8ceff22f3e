/*
 * Extension helpers that read call metadata from ThingCall.extra and build an EventMessage from a
 * fastjson object. Each reader uses a safe cast, so a missing key or a value of the wrong type
 * gives null instead of an error.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.call.centercontrol.tactic.bean.LockBean
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.util.L

/**
 * The text before the first '@' is returned only when an '@' is present: "abc@host" gives "abc",
 * "a@b@c" gives "a", and "abc" gives null.
 */
fun ThingCall.sip(): String? {
    val sipMacArray = this.extra["sipMac"] as? String?
    val split = sipMacArray?.split("@")
    if (split != null && split.size > 1) {
        return split[0]
    }
    return null
}

/**
 * Any non-empty string counts, even one without an '@', so this can be true while sip() returns
 * null.
 */
fun ThingCall.hasSipMac(): Boolean {
    val sipMac = this.extra["sipMac"] as? String
    L.d("hasSipMac", "sipMac: $sipMac")
    return !sipMac.isNullOrEmpty()
}

fun ThingCall.source(): String? {
    return this.extra["source"] as? String?
}

fun ThingCall.id(): String? {
    return this.extra["id"] as? String
}

/**
 * The cast to a list of maps is unchecked, so a malformed element fails only when it is read. The
 * catch turns that into null for the whole list. A missing name becomes "" and missing operations
 * become an empty map.
 */
fun ThingCall.lockList(): List<LockBean>? {
    return try {
        val list = (this.extra["lockList"] as? List<Map<String, Any?>>)
            ?: return null
        val lockList = mutableListOf<LockBean>()
        for (item in list) {
            val lockName = item["name"] as? String ?: ""
            val operations = (item["operations"] as? Map<String, Boolean>) ?: emptyMap()
            lockList.add(LockBean(lockName, operations))
        }
        lockList
    } catch (e: Exception) {
        null
    }
}

/**
 * Missing string fields default to "", and missing numbers become 0 through getIntValue and
 * getLongValue. extra is passed through as returned and may be null.
 */
fun JSONObject.toMessage(): EventMessage =
    EventMessage(
        event = ThingCallEvent.from(this.getString("event")),
        callType = ThingCallType.from(this.getIntValue("callType")),
        curId = this.getString("curId") ?: "",
        targetId = this.getString("targetId") ?: "",
        sessionId = this.getString("sessionId") ?: "",
        timeout = this.getLongValue("timeout"),
        appDeviceId = this.getString("appDeviceId") ?: "",
        extra = this.getJSONObject("extra")
    )
