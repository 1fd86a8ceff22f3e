/*
 * Event payload in which only the event name is required; scene id, type, action, result and
 * wireless switch data all default to null, so senders set only what applies.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep

import com.calverex.smart.scene.model.device.WirelessSwitchBean

@Keep
class SceneRNActionModel(
    val eventName: String,
    val sceneId: String? = null,
    val sceneType: String? = null,
    val sceneAction: String? = null,
    val result: Boolean? = null,
    val wirelessSwitchBean: WirelessSwitchBean? = null,
)
