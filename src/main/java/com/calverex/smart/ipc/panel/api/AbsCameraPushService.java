/*
 * Service of the camera's push notifications and of its ringing call service (implemented by
 * com.calverex.smart.camera.push.CameraPushServiceImpl).
 */
package com.calverex.smart.ipc.panel.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPushService extends MicroService {
    public abstract int getNotificationSmallIconResId();

    public abstract void setNotificationSmallIconResId(int resId);

    public abstract void sendNotification(Intent data, Context context, String devId);

    public abstract void starThingCameraService(Intent intent);

    public abstract void stopThingCameraService();
}
