/*
 * Stand-in for the device SDK's one home: its detail from the cloud, or as last fetched, and its
 * changes (name and place, owner, a room added), its rooms, and its removal.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHome {
    void getHomeDetail(IThingHomeResultCallback callback);

    void getHomeLocalCache(IThingHomeResultCallback callback);

    HomeBean getHomeBean();

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    void transferHome(long memberId, IResultCallback callback);

    void addRoom(String name, IThingResultCallback<RoomBean> callback);

    /** The home's rooms, from its detail in the cloud. */
    void queryRoomList(com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback callback);

    void dismissHome(IResultCallback callback);

    /** Hears the home's devices being added or removed (a device removed through the SDK). */
    void registerHomeStatusListener(IThingHomeStatusListener listener);

    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);

    void queryRoomDevSceneList(long roomId, IThingResultCallback<com.calverex.smart.home.sdk.bean.RoomInfoBean> callback);
}
