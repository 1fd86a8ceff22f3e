/*
 * Stand-in for the device SDK's panel caller (its panels are a host engine's pages, not rebuilt): a
 * panel is a route of the module framework, opened through UrlRouter with the given extras. A
 * device's control panel is a page of the Dart host: the flutter_route page at /panel, with the
 * device's id.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.flutter.plugin.common.MethodChannel;

public class PanelCallerService extends AbsPanelCallerService {
    @Override
    public void gotoPanel(Activity activity, String panelName, Bundle bundle, MethodChannel.Result result) {
        if (UrlRouter.execute(UrlRouter.makeBuilder(activity, panelName, bundle))) {
            result.success(true);
        } else {
            result.error("PANEL_NOT_FOUND", "no panel " + panelName, null);
        }
    }

    @Override
    public void goPanel(Context context, DeviceBean device) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "flutter_route")
                .putString("flutter_path", "/panel").putString("devId", device.getDevId()));
    }
}
