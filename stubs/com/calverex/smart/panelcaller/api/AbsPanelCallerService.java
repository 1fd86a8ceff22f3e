/*
 * Stand-in for the device SDK's panel caller service: opens a panel by its name, or a device's panel.
 */
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.flutter.plugin.common.MethodChannel;

public abstract class AbsPanelCallerService extends MicroService {
    /** Opens the panel and answers result: true once it opens, or an error. */
    public abstract void gotoPanel(Activity activity, String panelName, Bundle bundle, MethodChannel.Result result);

    /** Opens the device's control panel. */
    public abstract void goPanel(Context context, DeviceBean device);
}
