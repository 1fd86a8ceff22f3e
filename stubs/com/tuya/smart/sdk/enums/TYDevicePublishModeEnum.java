/*
 * Stand-in for the device SDK's publish modes (com.tuya, not served): how a command reaches a
 * device. Here every command goes through the cloud stand-in.
 */
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal, TYDevicePublishModeInternet, TYDevicePublishModeAuto
}
