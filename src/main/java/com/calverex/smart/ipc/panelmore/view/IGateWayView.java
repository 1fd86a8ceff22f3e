/*
 * The camera gateway's sub-device page as its presenter drives it: the sub-devices, or the error
 * text when there are none or they could not be had.
 */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IGateWayView {
    void updateSubDeviceList(List<DeviceBean> list);

    void showError();
}
