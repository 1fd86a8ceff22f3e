/*
 * The standby network page's presenter: the backup list is edited on the page (added networks are
 * asked for by name and password, at most MAX of them, none the current network or twice) and
 * sent to the device when saved, after which the page closes.
 */
package com.calverex.smart.device.net.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.view.IStandbyNetView;
import com.calverex.smart.device.net.ui.view.NetSetDialog;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

public class StandbyNetPresenter extends NetPresenterBase {
    public static final int MAX = 5;
    private final IStandbyNetView view;
    private final List<BackupWifiBean> list = new ArrayList<>();
    private String currentSsid;

    public StandbyNetPresenter(Context context, IStandbyNetView view, Intent intent) {
        super(context, intent);
        this.view = view;
    }

    public void getDeviceNetInfo() {
        online(view::showOfflineDialog);
    }

    public void getStandbyNetData() {
        deviceNetSetManager.getBackupWifiList(answer(backups -> {
            list.clear();
            if (backups != null) list.addAll(backups);
            view.refreshRecyclerView(list);
        }, R.string.thing_net_pool_offine_tip));
    }

    public void getCurrentNetData() {
        deviceNetSetManager.getCurrentWifiInfo(answer(info -> {
            currentSsid = info.ssid;
            view.setCurrentNet(new BackupWifiBean(info.ssid, null));
        }, R.string.thing_net_pool_offine_tip));
    }

    public void addNet() {
        if (list.size() >= MAX) {
            tip(R.string.thing_net_pool_standby_upper_limit_tip);
            return;
        }
        new NetSetDialog(context, "", (ssid, password) -> {
            if (TextUtils.equals(ssid, currentSsid)) {
                tip(R.string.thing_net_pool_add_wifi_equal_to_current_tip);
                return;
            }
            for (BackupWifiBean bean : list) {
                if (TextUtils.equals(ssid, bean.ssid)) {
                    tip(R.string.thing_net_pool_add_wifi_equal_to_standby_tip);
                    return;
                }
            }
            list.add(new BackupWifiBean(ssid, password));
            view.refreshRecyclerView(list);
        }).show();
    }

    /** The row at this place of the page's list, whose first row is the current network. */
    public void removeBackupWifi(int position) {
        if (position < 1 || position > list.size()) return;
        list.remove(position - 1);
        view.refreshRecyclerView(list);
    }

    public void saveBackupList() {
        deviceNetSetManager.updateBackupWifiList(list, answer(ok -> {
            tip(R.string.thing_net_pool_upload_standby_success_tip);
            if (context instanceof Activity) ((Activity) context).finish();
        }, R.string.thing_net_pool_upload_standby_fail_toast));
    }

    private void tip(int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
