/* Stand-in for the device SDK's timer owner kind: a device's or a group's timers. */
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE,
    GROUP
}
