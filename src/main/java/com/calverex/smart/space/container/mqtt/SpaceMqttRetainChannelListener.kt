package com.calverex.smart.space.container.mqtt

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import java.util.concurrent.CopyOnWriteArrayList

/** SpaceMqtt's one retain-channel listener: hands each message to the callbacks registered with it (written from SpaceMqtt). */
class SpaceMqttRetainChannelListener : IThingMqttRetainChannelListener {
    private val callbacks = CopyOnWriteArrayList<SpaceChangeCallback>()

    fun registerCallback(callback: SpaceChangeCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unRegisterCallback(callback: SpaceChangeCallback) {
        callbacks.remove(callback)
    }

    override fun onMessageReceived(topic: String, message: String) {
        callbacks.forEach { it.onSpaceChanged(topic, message) }
    }
}
