/*
 * Listens for device changes and acts only on a data-point update named ipc_c_switch_channel. For
 * that update it asks the panel activity to refresh its toolbar title. All other callbacks are
 * left empty.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;

class ChannelSwitchDeviceListener implements OnDeviceChangedListener {

    final NewScreenCameraPanelActivity activity;

    public ChannelSwitchDeviceListener(NewScreenCameraPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceDpUpdate(String dpname) {
        if ("ipc_c_switch_channel".equals(dpname)) {
            // Callbacks may arrive off the main thread, so the title refresh is posted to the UI
            // thread.
            activity.runOnUiThread(() -> activity.refreshToolbarTitle());
        }
    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {

    }

    @Override
    public void onDeviceRemoved() {

    }

    @Override
    public void onDeviceStatusChanged(boolean online) {

    }
}
