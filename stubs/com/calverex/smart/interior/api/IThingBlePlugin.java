/* Stand-in for the device SDK's Bluetooth plugin, found through PluginManager: its BLE manager. */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;

public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();
}
