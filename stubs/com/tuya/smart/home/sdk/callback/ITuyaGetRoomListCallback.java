/*
 * Stand-in for the device SDK's ITuyaGetRoomListCallback (com.tuya, not served): hears a home's rooms.
 */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface ITuyaGetRoomListCallback {
    void onSuccess(List<RoomBean> rooms);

    void onError(String errorCode, String error);
}
