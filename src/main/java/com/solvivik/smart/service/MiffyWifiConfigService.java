/*
 * Declares a service that shows Wi-Fi input for a device id in an activity, reports to the
 * listener set through setOnWifiConfigListener, and is released through onDestroy.
 * CustomPanelMoreExpandService shows its cloud-connection entry only when NfcManager supplies one.
 */
package com.solvivik.smart.service;

import android.app.Activity;

import com.solvivik.smart.listener.OnWifiConfigListener;

public interface MiffyWifiConfigService {

    void setOnWifiConfigListener(OnWifiConfigListener listener);

    void showInputWifi(Activity activity, String devId);

    void onDestroy();
}
