/* Stand-in for the device SDK's timer item kind: a device's timer or a device group's. */
package com.calverex.smart.home.sdk.constant;

public enum TimerTypeEnum {
    DEVICE,
    DEVICE_GROUP
}
