/*
 * The multi-camera grid's presenter: the cameras shown (those of the room chosen, or all), all the
 * cameras loaded, the rooms and the room chosen, and whether the grid shows a gateway's cameras.
 */
package com.calverex.smart.ipc.camera.multi.contract;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

import java.util.List;

public interface IMultiPresenter extends IBasePresenter<IMultiModel, IMultiView> {
    List<MultiCameraBean> getCameraList();

    List<MultiCameraBean> getAllCameraList();

    RoomBean getCurRoomBean();

    List<RoomBean> getRoomList();

    boolean isIPCGateWay();

    void updateRoomBean(RoomBean bean);
}
