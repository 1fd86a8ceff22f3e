/*
 * Told when a camera panel opens or closes (AbsCameraPanelService hands on the panels' notices),
 * and when a panel is about to open, so the device can be connected ahead of it.
 */
package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

public interface OnCameraPanelOpenListener {
    void onEnterPanel(String devId, Bundle bundle);

    void onLeavePanel(String devId, boolean shouldDisconnect);

    void onPreConnectBeforePanel(String devId);
}
