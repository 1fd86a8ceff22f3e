/*
 * A BLE scan channel whose health is watched: the main scan callback.
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanChannel {
    CALLBACK_MAIN
}
