/*
 * Stand-in for the device SDK's Matter plugin. No Matter radio or fabric is in this build, so
 * PluginManager registers none and the callers take their "no Matter plugin" path.
 */
package com.calverex.smart.sdk.api;

public interface IThingMatterDevicePlugin {
}
