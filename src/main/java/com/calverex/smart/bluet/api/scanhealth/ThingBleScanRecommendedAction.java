/*
 * What the app may do about a BLE scan channel's state (nothing).
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanRecommendedAction {
    NONE
}
