/* Stand-in for the device SDK's data point publish modes: the SDK's choice, the local network, HTTP or MQTT. */
package com.calverex.smart.sdk.enums;

public enum ThingDevicePublishModeEnum {
    ThingDevicePublishModeAuto, ThingDevicePublishModeLocal, ThingDevicePublishModeHttp, ThingDevicePublishModeMqtt
}
