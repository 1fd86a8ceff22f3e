/*
 * Stand-in for the device SDK's user aggregation plugin, found through PluginManager: the user core.
 */
package com.calverex.sdk.user.api;

import com.calverex.sdk.user.model.IUser;

public interface IThingUserAggregationPlugin {
    IUser getUserCoreManager();
}
