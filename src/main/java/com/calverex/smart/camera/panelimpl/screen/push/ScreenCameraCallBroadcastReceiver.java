/*
 * Hears the reject button of the screen camera call's notification and hands it to the handler.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenCameraCallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenCameraCallHandler.getSharedInstance().handleNotificationAction(intent);
    }
}
