/*
 * The kind of a BLE scan health event: a channel became unavailable, or can scan again.
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanHealthEventType {
    UNAVAILABLE, AVAILABLE
}
