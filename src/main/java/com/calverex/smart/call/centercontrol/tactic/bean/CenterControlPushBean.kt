/*
 * Immutable value grouping a URL with a call and one event of it.
 */
package com.calverex.smart.call.centercontrol.tactic.bean

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent

data class CenterControlPushBean(
    val url: String,
    val call: ThingCall,
    val event: ThingCallEvent
)
