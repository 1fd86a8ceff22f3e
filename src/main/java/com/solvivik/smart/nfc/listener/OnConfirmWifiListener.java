/*
 * Callback that passes on a Wi-Fi network name and its password.
 */
package com.solvivik.smart.nfc.listener;

public interface OnConfirmWifiListener {
    void onConfirm(String ssid, String pwd);
}
