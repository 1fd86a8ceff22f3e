/*
 * The device network page: the network the device is on, and the notice that it is offline.
 */
package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface IDeviceNetInfoView {
    void showWifiInfo(CurrentWifiInfoBean currentWifiInfoBean);

    void showOfflineDialog();
}
