/*
 * The network list page's presenter: the device's current Wi-Fi, its backup networks and the
 * phone's Wi-Fi; a tap moves the device to a backup network, to the phone's network or to another
 * one (name and password asked for), and the page shows the network it is then on.
 */
package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.view.IDeviceNetListView;
import com.calverex.smart.device.net.ui.view.NetSetDialog;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

public class DeviceNetListPresenter extends NetPresenterBase {
    private final IDeviceNetListView view;

    public DeviceNetListPresenter(Context context, IDeviceNetListView view, Intent intent) {
        super(context, intent);
        this.view = view;
    }

    public void initData() {
        view.setPhoneWifiView(Wifi.INSTANCE.currentSsid(context));
        deviceNetSetManager.getBackupWifiList(answer(view::setBackupWifiView, R.string.thing_net_pool_offine_tip));
    }

    public void getDeviceNetInfo() {
        if (online(view::showOfflineDialog)) {
            deviceNetSetManager.getCurrentWifiInfo(answer(info -> view.setDeviceWifiView(info.ssid, info.signal),
                    R.string.thing_net_pool_offine_tip));
        }
    }

    public void switchToBackupWifi(BackupWifiBean bean) {
        deviceNetSetManager.switchToBackupWifi(bean, answer(ok -> switched(), R.string.thing_net_pool_swich_net_fail_toast));
    }

    public void clickOther() {
        new NetSetDialog(context, "", this::switchTo).show();
    }

    public void clickPhoneCurrentNet() {
        new NetSetDialog(context, Wifi.INSTANCE.currentSsid(context), this::switchTo).show();
    }

    private void switchTo(String ssid, String password) {
        deviceNetSetManager.switchToNewWifi(ssid, password, answer(ok -> switched(), R.string.thing_net_pool_swich_net_fail_toast));
    }

    private void switched() {
        Toast.makeText(context, R.string.thing_net_pool_swich_net_success_toast, Toast.LENGTH_SHORT).show();
        getDeviceNetInfo();
    }
}
