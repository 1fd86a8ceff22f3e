/*
 * Stand-in for the device SDK's BLE scan callback: one advertising device.
 */
package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean bean);
}
