/*
 * Stand-in for the device SDK's listener of the MQTT retain channel: told each message, by its topic.
 */
package com.calverex.smart.android.mqtt;

public interface IThingMqttRetainChannelListener {
    void onMessageReceived(String topic, String message);
}
