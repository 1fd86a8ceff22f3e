/* Stand-in for the timing API's Bluetooth timer action: what a device was asked to do with a timer. */
package com.calverex.smart.timing.api.enums;

public enum BleAlarmAction {
    ACTION_ADD,
    ACTION_UPDATE
}
