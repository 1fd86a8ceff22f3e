/*
 * Whether a BLE scan channel can scan: not known yet, or unavailable for now.
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanAvailability {
    UNKNOWN, TEMPORARILY_UNAVAILABLE
}
