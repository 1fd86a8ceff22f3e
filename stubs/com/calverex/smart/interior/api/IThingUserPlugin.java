/*
 * Stand-in for the device SDK's user plugin, found through PluginManager: the user manager.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

public interface IThingUserPlugin {
    IThingUser getUserInstance();
}
