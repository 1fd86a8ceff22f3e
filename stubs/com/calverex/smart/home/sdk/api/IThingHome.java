/*
 * Stand-in for the device SDK's one home: its detail from the cloud, or as last fetched.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public interface IThingHome {
    void getHomeDetail(IThingHomeResultCallback callback);

    void getHomeLocalCache(IThingHomeResultCallback callback);

    HomeBean getHomeBean();
}
