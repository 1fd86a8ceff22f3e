/* Part of the device SDK stand-in (com.tuya, not served): hears each device a BLE scan finds. */
package com.tuya.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean bean);
}
