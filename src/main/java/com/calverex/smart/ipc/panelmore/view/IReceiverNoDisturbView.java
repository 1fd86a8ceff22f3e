/*
 * The indoor receiver's do-not-disturb page as its presenter drives it: the switch's state and the
 * periods.
 */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;

import java.util.List;

public interface IReceiverNoDisturbView {
    void changeNoDisturbStatus(boolean isNoDisturbOpen);

    void refreshNoDisturbList(List<CameraReceiverNotDisturbPeriodBean> list);
}
