/*
 * Stand-in for the BLE SDK's local processing hook: a device's big data handed to the app before
 * it goes to the cloud (null keeps it on the phone), and whether a device's big data stays there.
 */
package com.calverex.smart.android.ble.api;

public interface OnDataLocalProcessingListener {
    String filterLocalProcessingData(String devId, String data);

    boolean isBigDataLocalProcess(String devId);
}
