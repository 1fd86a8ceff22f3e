/* Told, on the main thread, each change of a BLE scan channel's health. */
package com.calverex.smart.bluet.api.scanhealth;

public interface ThingBleScanHealthListener {
    void onScanHealthChanged(ThingBleScanHealthEvent event);
}
