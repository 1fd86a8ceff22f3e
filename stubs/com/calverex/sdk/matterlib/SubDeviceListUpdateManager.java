/*
 * Stand-in for the Matter SDK's sub-device list manager (app.matter.tasks.DeviceCommandTask runs its
 * update and refresh steps). There is no Matter fabric here, so neither step finds a sub-device.
 */
package com.calverex.sdk.matterlib;

public class SubDeviceListUpdateManager {
    public void runUpdate() {
    }

    public void runRefresh() {
    }
}
