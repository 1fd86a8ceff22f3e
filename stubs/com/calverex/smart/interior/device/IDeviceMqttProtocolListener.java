/*
 * Stand-in for the device SDK's listener of one MQTT protocol's messages (the space's scene
 * observer listens for protocol 401): told each message, as its bean.
 */
package com.calverex.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T message);
}
