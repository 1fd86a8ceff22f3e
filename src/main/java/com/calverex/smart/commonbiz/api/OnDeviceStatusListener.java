/*
 * A client listener of the device service (AbsDeviceService.registerClientStatusListener): a
 * device's online state, its changed info and its reported data points.
 */
package com.calverex.smart.commonbiz.api;

public interface OnDeviceStatusListener {
    void onStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dps);
}
