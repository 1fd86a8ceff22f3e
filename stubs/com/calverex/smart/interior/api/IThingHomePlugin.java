/*
 * Stand-in for the device SDK's home plugin, found through PluginManager: the home data, the home
 * manager, one home and one room.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;

public interface IThingHomePlugin {
    ThingHomeSdk.DataManager getDataInstance();

    ThingHomeSdk.HomeManager getHomeManagerInstance();

    IThingHome newHomeInstance(long homeId);

    ThingHomeSdk.Room newRoomInstance(long roomId);
}
