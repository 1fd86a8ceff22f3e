/*
 * Implements AbsCameraPushService by passing notification work to CameraNotifactionManager and
 * ringing control to DoorBellCallService and DoorBellCallHandler. It keeps a configurable icon id:
 * -1 means unset, 0 makes CameraNotifactionManager skip posting, and any other value is returned
 * as is.
 */
package com.calverex.smart.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.LogIntentBundleBuilders;

import com.calverex.smart.base.R;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.ThingResConfig;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPushService")
public class CameraPushServiceImpl extends AbsCameraPushService {
    private static final String TAG = "CameraPushServiceImpl";
    /**
     * Starts unset and changes only through setNotificationSmallIconResId.
     */
    private int notificationResId = -1;

    @Override
    public int getNotificationSmallIconResId() {
        int defaultResId = R.drawable.transpant_bg;
        int resId = this.notificationResId;
        // -1 means not set: use the app's push icon, else a transparent one
        if (resId == -1) {
            int pushIconResId = ThingResConfig.getPushIconResId();
            return pushIconResId != 0 ? pushIconResId : defaultResId;
        }
        // Returning 0 makes CameraNotifactionManager.sendNotification return without posting.
        if (resId == 0) {
            return 0;
        }
        return resId;
    }

    @Override
    public void sendNotification(Intent data, Context context, String devId) {
        CameraNotifactionManager.sendNotification(data, context, devId);
    }

    @Override
    public void setNotificationSmallIconResId(int resId) {
        this.notificationResId = resId;
        LogIntentBundleBuilders.logNumber(resId, "setNotificationSmallIconResId ", TAG);
    }

    @Override
    public void starThingCameraService(Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setComponent(new ComponentName(AppUtils.getContext(), (Class<?>) DoorBellCallService.class));
            DoorBellCallHandler.startDoorBellCallService(intent);
        }
    }

    @Override
    public void stopThingCameraService() {
        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().stopRinging();
        }
        if (DoorBellCallHandler.getSharedInstance() != null) {
            DoorBellCallHandler.getSharedInstance().stopForeground(true);
            DoorBellCallHandler.getSharedInstance().stopRinging();
        }
    }
}
