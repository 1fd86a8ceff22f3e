/*
 * The standby network page: the device's current network, the backup list being edited, and the
 * notice that the device is offline.
 */
package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IStandbyNetView {
    void setCurrentNet(BackupWifiBean bean);

    void refreshRecyclerView(List<BackupWifiBean> list);

    void showOfflineDialog();
}
