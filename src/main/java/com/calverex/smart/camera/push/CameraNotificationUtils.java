/*
 * A ContextWrapper that builds and posts full-screen "call" notifications on the "thing_camera"
 * channel, and cancels notifications. sendNotificationFullScreen is the main path: it recreates
 * the channel, builds a notification whose full-screen intent fires an action intent restricted to
 * this app, and posts it under the caller's id. The NotificationManager is fetched lazily and
 * cached.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.app.ThingResConfig;

import java.security.SecureRandom;

@Deprecated
public class CameraNotificationUtils extends ContextWrapper {
    public static final String CHANNEL_ID = "thing_camera";
    public static final String TAG = "CameraNotificationUtils";
    /**
     * Replaced with the localized resource string each time createNotificationChannel runs.
     */
    public String CHANNEL_NAME;

    private Context mContext;

    private NotificationManager manager;

    public CameraNotificationUtils(Context base) {
        super(base);
        this.CHANNEL_NAME = "channel_name";
        this.mContext = base;
    }

    /**
     * Fetches the system service on first use and reuses it afterwards.
     */
    private NotificationManager getManager() {
        if (this.manager == null) {
            this.manager = (NotificationManager) getSystemService("notification");
        }
        return this.manager;
    }

    /**
     * Cancels every notification of this app, not only those posted through this class.
     */
    public void clearAllNotification() {
        ((NotificationManager) getSystemService("notification")).cancelAll();
    }

    public void clearNotification(int notifyId) {
        if (getManager() != null) {
            getManager().cancel(notifyId);
        }
    }

    /**
     * NotificationChannel exists only from API 26. Only sendNotificationFullScreen checks the
     * version, so other callers must check it themselves.
     */
    public void createNotificationChannel() {
        this.CHANNEL_NAME = getResources().getString(R.string.push_channel_front_doorbell);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, this.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.enableLights(true);
        channel.setDescription(String.valueOf(channel.getName()));
        channel.setShowBadge(true);
        channel.setBypassDnd(true);
        channel.setVibrationPattern(new long[]{1500, 500});
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(channel);
    }

    /**
     * The target is an activity intent with the given action, restricted to this app's package. It
     * carries the camera uuid under both "extra_camera_uuid" and "devId", and is used as a
     * full-screen intent in the "call" category.
     */
    public Notification getChannelNotificationQ(String msgID, String title, String msg, String action, String cameraUuid) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("msgid", msgID);
        intent.putExtra("content", msg);
        intent.putExtra("title", title);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        intent.putExtra("devId", cameraUuid);
        intent.setPackage(AppUtils.getContext().getPackageName());
        PendingIntent activity = PendingIntent.getActivity(this, 111, intent, 201326592);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.getContext(), CHANNEL_ID);
        builder.setSmallIcon(ThingResConfig.getPushIconResId());
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setPriority(1);
        builder.setCategory("call");
        builder.setFullScreenIntent(activity, true);
        return builder.build();
    }

    /**
     * Same 201491000..201491999 range as CameraNotifactionManager, so ids from the two classes can
     * collide.
     */
    public int getNotifyId() {
        return new SecureRandom().nextInt(1000) + 201491000;
    }

    /**
     * Below API 26 nothing is posted and the id is unused.
     */
    public void sendNotificationFullScreen(int notifyId, String msgId, String title, String msg, String action, String cameraUuid) {
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel();
            Notification channelNotificationQ = getChannelNotificationQ(msgId, title, msg, action, cameraUuid);
            getManager().notify(notifyId, channelNotificationQ);
        }
    }

    /**
     * A null intent yields an empty Notification. Unlike the other overload, this one uses the
     * caller's intent unchanged and auto-cancels on tap.
     */
    public Notification getChannelNotificationQ(Intent intent) {
        if (intent == null) {
            return new Notification();
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        PendingIntent activity = PendingIntent.getActivity(this, 111, intent, 201326592);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(ThingResConfig.getPushIconResId());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setPriority(1);
        builder.setCategory("call");
        builder.setFullScreenIntent(activity, true);
        builder.setAutoCancel(true);
        return builder.build();
    }
}
