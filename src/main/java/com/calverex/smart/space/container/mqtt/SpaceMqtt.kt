/*
 * Keeps one MQTT retain-channel listener, created on first registration and attached to the device
 * plugin's channel. Each SpaceChangeCallback is added to or removed from that listener.
 * Unregistering the last callback also detaches the listener and clears the field, so the next
 * registration builds a new one.
 */
package com.calverex.smart.space.container.mqtt

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.space.container.utils.SpaceLogUtil

object SpaceMqtt {
    @Volatile
    private var mqttCallback: IThingMqttRetainChannelListener? = null

    private val registeredCallbacks = mutableSetOf<SpaceChangeCallback>()

    /**
     * Returns null when the device plugin service is not available, and then register and
     * unregister skip the channel call.
     */
    private fun getMqttChannelInstance(): IThingMqttChannel? = PluginManager.service(
        IThingDevicePlugin::class.java
    )?.getMqttChannelInstance()

    fun registerDeviceMqttListener(
        callback: SpaceChangeCallback
    ) {
        if (mqttCallback == null) {
            mqttCallback = SpaceMqttRetainChannelListener()
        }
        mqttCallback?.apply {
            (this as? SpaceMqttRetainChannelListener)?.registerCallback(
                callback
            )
            registeredCallbacks.add(callback)
            getMqttChannelInstance()?.registerMqttRetainChannelListener(this)
        }
    }

    fun unRegisterDeviceMqttListener(
        callback: SpaceChangeCallback
    ) {
        mqttCallback?.apply {
            SpaceLogUtil.i("SpaceMqtt>>>unRegisterDeviceMqttListener:$this")
            (this as? SpaceMqttRetainChannelListener)?.unRegisterCallback(callback)
            registeredCallbacks.remove(callback)
            if (registeredCallbacks.isEmpty()) {
                getMqttChannelInstance()?.unRegisterMqttRetainChannelListener(this)
                mqttCallback = null
            }
        }
    }
}
