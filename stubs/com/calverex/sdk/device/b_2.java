/*
 * Stand-in for the device SDK's shrunk retain-channel listener (b_2; kind 1 is app.mqtt.MqttBusiness's).
 * Its body is the SDK's own and not in the tree: it hears the messages and keeps none.
 */
package com.calverex.sdk.device;

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;

public final class b_2 implements IThingMqttRetainChannelListener {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMessageReceived(String topic, String message) {
    }
}
