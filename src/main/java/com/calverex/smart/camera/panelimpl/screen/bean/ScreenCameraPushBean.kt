/*
 * Groups a push URL with its call and call event as one value.
 */
package com.calverex.smart.camera.panelimpl.screen.bean

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent

data class ScreenCameraPushBean(val url: String, val call: ThingCall, val event: ThingCallEvent)
