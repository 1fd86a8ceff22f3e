/*
 * The panel caller's extra launch arguments: bundles kept under a caller's key, which the panel
 * caller hands to the panel it opens for that key (a device's id).
 */
package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerExpandService extends MicroService {
    public abstract Bundle getExpandLaunchExtra();

    public abstract Bundle getExpandLaunchExtraByKey(String key);

    public abstract void putExpandLaunchExtra(String key, Bundle expandLaunchExtra);
}
