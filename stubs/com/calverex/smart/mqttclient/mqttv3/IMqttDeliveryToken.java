/*
 * Stand-in for the renamed MQTT client library (its Android client and the mqttv3 API; see README
 * "Stand-ins"): the IDE debug channel's broker cannot be had here, so clients meet on the in-memory
 * broker com.calverex.smart.mqtt.MqttBrokerStandIn.
 */
package com.calverex.smart.mqttclient.mqttv3;

/** The token of one published message. */
public interface IMqttDeliveryToken extends IMqttToken {
    MqttMessage getMessage();
}
