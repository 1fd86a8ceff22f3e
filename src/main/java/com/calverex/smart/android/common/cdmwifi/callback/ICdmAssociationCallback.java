/*
 * The answer to a companion-device Wi-Fi association: the system's chooser to show, the device
 * associated (its address and name) or why it failed. Written from CdmWifiAssociator and
 * CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi.callback;

import android.content.IntentSender;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;

public interface ICdmAssociationCallback {
    default void onScanStarted() {
    }

    void onAssociationPending(IntentSender chooserLauncher);

    void onAssociationCreated(String deviceAddress, String displayName);

    void onFailure(CdmWifiError error, String message);
}
