/* Stand-in for the device SDK's activator plugin, found through PluginManager (none is registered: pairing goes through the build's activator stand-ins). */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;

public interface IThingDeviceActivatorPlugin {
    IThingDeviceActivator getActivatorInstance();
}
