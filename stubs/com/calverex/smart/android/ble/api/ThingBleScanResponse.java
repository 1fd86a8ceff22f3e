/* Stand-in for the device SDK's BLE scan callback that also hears when the scan starts and stops. */
package com.calverex.smart.android.ble.api;

public interface ThingBleScanResponse extends BleScanResponse {
    void onScanStart();

    void onScanStop(String msg);
}
