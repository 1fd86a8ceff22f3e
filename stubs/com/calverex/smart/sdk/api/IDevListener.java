/*
 * Stand-in for the device SDK's device listener: data points reported, removal, online state,
 * network state and changed device info.
 */
package com.calverex.smart.sdk.api;

public interface IDevListener {
    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);
}
