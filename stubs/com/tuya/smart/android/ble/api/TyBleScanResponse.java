/* Part of the device SDK stand-in (com.tuya, not served): the BLE scan's result listener under its newer name. */
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse extends BleScanResponse {
}
