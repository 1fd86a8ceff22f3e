/*
 * Stand-in for the device SDK's panel caller (its panels are a host engine's pages, not rebuilt): a
 * panel is a route of the module framework, opened through UrlRouter with the given extras.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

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
}
