/* Stand-in for the device SDK's callback of a home's rooms. */
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface IThingGetRoomListCallback {
    void onSuccess(List<RoomBean> roomBeanList);

    void onError(String errorCode, String errorMessage);
}
