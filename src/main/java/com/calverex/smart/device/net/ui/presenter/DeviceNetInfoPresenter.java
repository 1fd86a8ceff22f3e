/*
 * The device network page's presenter: the device's current network, and the pages of its network
 * list and standby networks.
 */
package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.activity.DeviceNetListActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;

/**
 * Each page it opens gets the same devId through pageIntent, so its own presenter works on the
 * same device.
 */
public class DeviceNetInfoPresenter extends NetPresenterBase {
    private final IDeviceNetInfoView view;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context, intent);
        this.view = view;
    }

    public void getDeviceNetInfo() {
        // When the device is offline the page shows its dialog and no request is sent.
        if (online(view::showOfflineDialog)) {
            // A failed request shows the offline tip as a toast; a successful one hands the bean
            // straight to the page.
            deviceNetSetManager.getCurrentWifiInfo(answer(view::showWifiInfo, R.string.thing_net_pool_offine_tip));
        }
    }

    public void goStandbyNetActivity() {
        context.startActivity(pageIntent(StandbyNetActivity.class));
    }

    public void goDeviceNetListActivity() {
        context.startActivity(pageIntent(DeviceNetListActivity.class));
    }
}
