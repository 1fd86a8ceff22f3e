/* Stand-in for the device SDK's panel caller service (com.tuya, not served): opens a device's or a group's panel. */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras);

    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isAdmin);
}
