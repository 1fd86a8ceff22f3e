/*
 * The kind of a BLE scan health event: a channel became unavailable.
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanHealthEventType {
    UNAVAILABLE
}
