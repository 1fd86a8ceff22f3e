/* The room position page's view: the rooms of the current home. */
package com.calverex.device.base.info.view;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface IConfigRoomDevView {
    void updateRoomList(List<RoomBean> roomBeanList);
}
