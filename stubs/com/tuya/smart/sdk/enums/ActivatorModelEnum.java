/* Part of the device SDK stand-in (com.tuya, not served): the Wi-Fi pairing modes (EZ, access point). */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
