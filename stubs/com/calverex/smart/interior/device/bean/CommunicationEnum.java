/* Stand-in for the device SDK's ways a device talks to the phone (Bluetooth) or the cloud (MQTT). */
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    BLE,
    MQTT
}
