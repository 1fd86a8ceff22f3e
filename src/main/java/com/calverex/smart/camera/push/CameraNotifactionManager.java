/*
 * Static helpers that post doorbell notifications and open doorbell call pages. sendNotification
 * gets a small icon from the AbsCameraPushService found through MicroServiceManager and builds a
 * notification whose tap opens the given intent. On API 26 and above it also creates the
 * notification channel with a ringtone sound and a vibration pattern, then posts under a random
 * id. The two show methods look up the device bean first and route to a call page only when that
 * lookup succeeds. CHANNEL_NAME is read from resources once, when the class is loaded, so the app
 * context must already be available.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.security.SecureRandom;

@ThingOptionalApi(types = {AbsCameraPushService.class})
public final class CameraNotifactionManager {
    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
    public static final String ACTIVITY_DIRECT_CAMERA_DOOR_BELL = "camera_direct_door_bell";
    public static final String CHANNEL_ID = "thing_camera_notify";
    public static final String CHANNEL_NAME;
    public static final int RANDOM_MESSAGE_ID = 201491000;
    private static final String TAG = "CameraNotifactionManager";

    static {
        // Being final and set here, the channel name keeps whatever string resolved at class load.
        CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_doorbell);
    }

    private CameraNotifactionManager() {
    }

    // Ids fall in 201491000..201491999, so separate calls usually get separate slots, but two can
    // collide and the later one replaces the earlier.
    private static int getRandomNotifyId() {
        return new SecureRandom().nextInt(1000) + 201491000;
    }

    // cid is written into the intent as the camera uuid before it is wrapped. Nothing is posted
    // when the intent is null, the icon id is 0, or the intent has no "msgid" extra.
    public static void sendNotification(Intent intent, Context context, String cid) {
        int iconResId;
        if (intent != null) {
            intent.putExtra("extra_camera_uuid", cid);
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            AbsCameraPushService absCameraPushService = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
            if (absCameraPushService != null) {
                iconResId = absCameraPushService.getNotificationSmallIconResId();
            } else {
                iconResId = 0;
            }
            // A 0 icon id, whether from a missing service or one explicitly set to 0, stops here
            // without posting anything.
            if (iconResId == 0) {
                L.e(TAG, "redId == 0");
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.getContext());
            builder.setSmallIcon(iconResId);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(false);
            builder.setPriority(2);
            builder.setContentIntent(PendingIntent.getActivity(context, 111, intent, 335544320));
            NotificationManager notificationManager = (NotificationManager) AppUtils.getContext().getSystemService("notification");
            // The channel is rebuilt on every send. Creating an existing channel again is accepted
            // by Android, which keeps the user's changes to sound and vibration.
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setChannelId("thing_camera_notify");
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                channel.setLightColor(Color.GREEN);
                channel.enableLights(true);
                channel.setDescription(String.valueOf(channel.getName()));
                channel.setShowBadge(true);
                channel.setBypassDnd(true);
                channel.setVibrationPattern(new long[]{1500, 500});
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                Uri soundUri = Uri.parse(PlayMediaEnum.to(13).medialFile);
                AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
                channel.setSound(soundUri, audioAttributes);
                // Pattern values alternate off and on durations: 300 ms pause, 1000 ms buzz,
                // repeated twice.
                channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
                notificationManager.createNotificationChannel(channel);
            }
            // Only intents carrying a "msgid" extra produce a notification, though the channel has
            // already been created by this point.
            if (intent.getStringExtra("msgid") != null) {
                notificationManager.notify(getRandomNotifyId(), builder.build());
            }
        }
    }

    // Routes to the "camera_door_bell" page with the bundle once the device bean is found. Lookup
    // failures are ignored, so nothing opens for an unknown device.
    public static void showDoorBellCalling(final String devId, final Bundle bundle) {
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void failed(String errorCode, String errorMsg) {
            }

            @Override
            public void success(DeviceBean bean) {
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), CameraNotifactionManager.ACTIVITY_CAMERA_DOOR_BELL).putExtras(bundle));
            }
        });
    }

    // Same flow but routes to "camera_action_doorbell", the host that AcDoorBellRegister's service
    // url also names.
    public static void showDoorBellDirectCalling(final String devId, final Bundle bundle) {
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void failed(String errorCode, String errorMsg) {
            }

            @Override
            public void success(DeviceBean bean) {
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell").putExtras(bundle));
            }
        });
    }
}
