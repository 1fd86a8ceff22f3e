/*
 * Stand-in for the renamed MQTT client library (its Android client and the mqttv3 API; see README
 * "Stand-ins"): the IDE debug channel's broker cannot be had here, so clients meet on the in-memory
 * broker com.calverex.smart.mqtt.MqttBrokerStandIn.
 */
package com.calverex.smart.mqttclient.mqttv3;

/** Told of a lost connection, an arrived message and a delivered one. */
public interface MqttCallback {
    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttMessage message) throws Exception;

    void deliveryComplete(IMqttDeliveryToken token);
}
