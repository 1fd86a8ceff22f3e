/*
 * Stand-in for the device SDK's Matter device kinds (com.calverex device SDK, not served): the
 * network a discovered Matter device joins.
 */
package com.calverex.smart.sdk.enums;

public enum MatterDeviceTypeEnum {
    WIFI,
    THREAD
}
