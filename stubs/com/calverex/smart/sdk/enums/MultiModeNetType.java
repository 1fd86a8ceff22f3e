/*
 * Stand-in for the device SDK's link a multi-mode device joins the cloud by.
 */
package com.calverex.smart.sdk.enums;

public enum MultiModeNetType {
    WIFI,
    CAT1
}
