/*
 * Hears the reject button of the doorbell call's notification and hands it to the ringing call:
 * the call service's, else the call handler's.
 */
package com.calverex.smart.camera.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DoorbellCallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().handleNotificationAction(intent);
        } else {
            DoorBellCallHandler.getSharedInstance().handleNotificationAction(intent);
        }
    }
}
