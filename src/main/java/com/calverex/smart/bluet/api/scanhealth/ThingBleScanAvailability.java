/*
 * Whether a BLE scan channel can scan: not known yet, able again after a failure, or unavailable for now.
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanAvailability {
    UNKNOWN, AVAILABLE, TEMPORARILY_UNAVAILABLE
}
