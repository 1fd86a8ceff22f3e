/* Stand-in for the device SDK's home data: a home by id (ThingHomeSdk.DataManager serves it). */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHomeDataManager {
    HomeBean getHomeBean(long homeId);
}
