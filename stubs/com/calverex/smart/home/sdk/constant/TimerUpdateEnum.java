/* Stand-in for the device SDK's timer status change: switch timers on, off, or delete them. */
package com.calverex.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN,
    CLOSE,
    DELETE
}
