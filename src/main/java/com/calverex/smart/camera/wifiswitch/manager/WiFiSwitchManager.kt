/*
 * The Wi-Fi switch's exchange with a camera over the device channel (MQTT): a request map
 * (WifiSwitchUtils) goes to the camera, and its answers reach the one listener of the page shown.
 */
package com.calverex.smart.camera.wifiswitch.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.mqtt.CameraMqttChannel

object WiFiSwitchManager {
    private var receiver: ((JSONObject) -> Unit)? = null

    fun receiverMqtt(listener: (JSONObject) -> Unit) {
        receiver = listener
        CameraMqttChannel.setReceiver { receiver?.invoke(it) }
    }

    fun unReceiverMqtt() {
        receiver = null
        CameraMqttChannel.setReceiver(null)
    }

    fun send(devId: String, request: Map<String, Any>) {
        CameraMqttChannel.publish(devId, JSONObject(request))
    }
}
