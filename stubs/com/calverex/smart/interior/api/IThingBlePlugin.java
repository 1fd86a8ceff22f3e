/* Stand-in for the device SDK's Bluetooth plugin, found through PluginManager: its BLE manager and scanner. */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;

public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();

    IThingBleOperator getThingBleOperator();
}
