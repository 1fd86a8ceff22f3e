/*
 * Stand-in for the renamed MQTT client library (its Android client and the mqttv3 API; see README
 * "Stand-ins"): the IDE debug channel's broker cannot be had here, so clients meet on the in-memory
 * broker com.calverex.smart.mqtt.MqttBrokerStandIn.
 */
package com.calverex.smart.mqttclient.mqttv3;

import java.nio.charset.StandardCharsets;

/** A message's payload; its text is the payload read as UTF-8. */
public class MqttMessage {
    private byte[] payload = new byte[0];

    public MqttMessage() {
    }

    public MqttMessage(byte[] payload) {
        setPayload(payload);
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload == null ? new byte[0] : payload.clone();
    }

    @Override
    public String toString() {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
