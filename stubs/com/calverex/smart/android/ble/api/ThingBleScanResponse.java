/*
 * Stand-in for the device SDK's BLE scan listener that also hears the scan start and stop.
 */
package com.calverex.smart.android.ble.api;

public interface ThingBleScanResponse extends BleScanResponse {
    void onScanStart();

    void onScanStop(String msg);
}
