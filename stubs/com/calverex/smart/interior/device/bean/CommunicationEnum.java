/* Stand-in for the device SDK's ways a device talks to the phone (only Bluetooth is asked about). */
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    BLE
}
