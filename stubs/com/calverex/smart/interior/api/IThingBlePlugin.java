/*
 * Stand-in for the device SDK's BLE plugin, found through PluginManager: its BLE scanner.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleOperator;

public interface IThingBlePlugin {
    IThingBleOperator getThingBleOperator();
}
