/*
 * Why a BLE scan channel is in its state: no reason, or one not known.
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanHealthReason {
    NONE, UNKNOWN
}
