/*
 * Stand-in for the device SDK's Wi-Fi pairing kinds: quick (EZ) pairing and the 4G gateway's.
 */
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ,
    THING_4G_GATEWAY
}
