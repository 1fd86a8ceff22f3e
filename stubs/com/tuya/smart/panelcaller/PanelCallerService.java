/*
 * Stand-in for the panel bundle's caller (com.tuya, not served): a device's control panel is the
 * vendor's own UI (a React Native bundle), which this build doesn't have; opening one is logged.
 */
package com.tuya.smart.panelcaller;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

public class PanelCallerService extends AbsPanelCallerService {
    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras) {
        Log.i("PanelCaller", "panel of device " + devId + " " + extras);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean admin) {
        Log.i("PanelCaller", "panel of group " + groupId + (admin ? " (admin)" : ""));
    }
}
