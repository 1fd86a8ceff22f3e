package com.calverex.smart.space.container.mqtt

/** Told of each message on the MQTT retain channel while registered with SpaceMqtt (written from SpaceMqtt). */
fun interface SpaceChangeCallback {
    fun onSpaceChanged(topic: String, message: String)
}
