/*
 * Stand-in for the device SDK's MQTT channel: no broker, one channel in memory (INSTANCE) whose
 * retain-channel listeners are told each message published on it.
 */
package com.calverex.smart.android.mqtt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IThingMqttChannel {
    IThingMqttChannel INSTANCE = new IThingMqttChannel() {
        private final List<IThingMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        @Override
        public void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void publish(String topic, String message) {
            for (IThingMqttRetainChannelListener listener : listeners) listener.onMessageReceived(topic, message);
        }
    };

    void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    /** Delivers a message on the channel, as the broker would. */
    void publish(String topic, String message);
}
