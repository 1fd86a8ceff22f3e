/*
 * Stand-in for the device SDK's BLE scanner (ThingActivatorManager.BleOperator: the cloud
 * stand-in's unbound devices with a mac are the broadcasts nearby).
 */
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;

public interface IThingBleOperator {
    void startLeScan(LeScanSetting setting, BleScanResponse response);

    void stopLeScan();
}
