/*
 * The location access service that modules find by this interface: whether a device's precise
 * location may be used, and its settings page.
 */
package com.calverex.smart.location.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginLocationManagerService extends MicroService {
    public abstract String getDeviceLocationStatus(String devId);

    public abstract void goLocationManager(Context context, String devId, int requestCode);

    public abstract Boolean isSupportDeviceLocationManage(String devId);

    public abstract String setDeviceLocationStatus(String devId, Boolean allowed);
}
