package com.calverex.smart.activator.home.entrance;

import android.app.Activity;

import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;

/**
 * The add-device home's pairing steps for a device already added: an offline device's
 * re-activation goes on to the network input for that device (the activator's Wi-Fi change).
 */
public final class ThingConfigManagerImpl {
    private static final ThingConfigManagerImpl INSTANCE = new ThingConfigManagerImpl();

    private ThingConfigManagerImpl() {
    }

    public static ThingConfigManagerImpl getInstance() {
        return INSTANCE;
    }

    public void continueDeviceReActiveGuide(Activity activity, String devId) {
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().startWifiChangeOperate(activity, devId, null);
    }
}
