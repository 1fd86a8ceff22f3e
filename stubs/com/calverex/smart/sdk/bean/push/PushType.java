/*
 * Stand-in for the device SDK's push kinds, whose switches the cloud keeps per user.
 */
package com.calverex.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM, PUSH_FAMILY, PUSH_NOTIFY, PUSH_MARKETING, PUSH_ALARM_SYSTEM, PUSH_ALARM_PHONE, PUSH_ALARM_SMS;

    /** The kind as the cloud names it. */
    public String getValue() {
        return name();
    }
}
