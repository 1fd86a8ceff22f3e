/* Stand-in for the device SDK's publish modes (com.tuya, not served): which channel a command takes. */
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal, TYDevicePublishModeInternet, TYDevicePublishModeAuto
}
