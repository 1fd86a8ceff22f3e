/*
 * Stand-in for the device SDK's user aggregation plugin, found through PluginManager: the user core,
 * and the common service settings and domains, asked of the cloud.
 */
package com.calverex.sdk.user.api;

import com.calverex.sdk.user.model.IUser;

public interface IThingUserAggregationPlugin {
    IUser getUserCoreManager();

    default IThingUserCommonManager getUserCommonManager() {
        return IThingUserCommonManager.CLOUD;
    }

    default IThingUserDomainManager getUserDomainManager() {
        return IThingUserDomainManager.CLOUD;
    }
}
