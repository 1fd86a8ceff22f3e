/*
 * Stand-in for the device SDK's Wi-Fi pairing modes: EZ (the network sent over the air), access
 * point (the phone joins the device's hotspot) and the 4G gateway's. The pairing stand-in runs
 * them alike.
 */
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ,
    THING_AP,
    THING_4G_GATEWAY
}
