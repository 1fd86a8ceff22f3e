/* Stand-in for the call SDK's call made from a message. */
package com.calverex.smart.call.module.api.bean

fun EventMessage.toCall(): ThingCall = ThingCall(appDeviceId, callType, curId, targetId, sessionId, timeout, extra)
