/*
 * Stand-in for the device SDK's Wi-Fi pairing modes: EZ (the network sent over the air) and
 * access point (the phone joins the device's hotspot). The pairing stand-in runs both alike.
 */
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ,
    THING_AP
}
