/*
 * The network list page: the device's current Wi-Fi and signal, its backup networks, the phone's
 * own Wi-Fi, and the notice that the device is offline.
 */
package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IDeviceNetListView {
    void setDeviceWifiView(String wifiName, int level);

    void setBackupWifiView(List<BackupWifiBean> list);

    void setPhoneWifiView(String wifiName);

    void showOfflineDialog();
}
