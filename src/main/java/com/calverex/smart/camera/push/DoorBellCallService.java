/*
 * Shows a high-priority incoming doorbell call notification with accept and reject actions,
 * vibrates, and stops itself after a timeout. onStartCommand copies the device id, message fields
 * and url from the start intent into fields, then startRinging posts the notification and
 * schedules a delayed stop; those fields must be set before showIncomingNotification reads them. A
 * static sharedInstance lets other code reach the running service, and handleNotificationAction
 * then either refuses the call and stops, or publishes an answered feedback point and opens the
 * call screen. onDestroy cancels vibration, pending callbacks and the static reference.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper;
import com.calverex.smart.camera.panelimpl.screen.bean.ChannelInfo;
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.Set;

/**
 * A started, never-bound service; each start overwrites the per-call fields below, so only the
 * latest call's data is kept.
 */
@ThingOptionalApi(types = AbsCameraPushService.class)
public class DoorBellCallService extends Service {
    // 通道
    private static final String CHANNEL_ID = "thing_doorbell_front";
    /**
     * This is the channel notifications actually use on Android O and later; the CHANNEL_ID
     * channel is only ever looked up in order to delete it.
     */
    private static final String CHANNEL_NEW_ID = "thing_doorbell_front_new";
    /**
     * Resolved when the class is loaded, so AppUtils must already hold a context before this class
     * is first touched.
     */
    private static final String CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_front_doorbell);
    /**
     * Set in onStartCommand and cleared in onDestroy, so it is null whenever no call service is
     * alive.
     */
    private static DoorBellCallService sharedInstance;
    private IThingIPCDpHelper mDPHelper;
    /**
     * Created anew on every start for the current device; it is only used to read the channel data
     * point for the notification text.
     */
    private MqttIPCCameraDeviceManager mMQTTCamera = null;
    /**
     * Channel number read from ipc_c_switch_channel; it stays null when the device does not
     * support that data point.
     */
    private Integer road = null;

    /**
     * Built from the package name when the class loads; the reject action is set on the reject
     * broadcast and compared in handleNotificationAction.
     */
    public static final String BROADCAST_ACTION_REJECT = AppUtils.getContext().getPackageName() + ".REJECT_CALL";

    public static final String BROADCAST_ACTION_ACCEPT = AppUtils.getContext().getPackageName() + ".ACCEPT_CALL";
    /**
     * A fixed id, so a second call's notify replaces the earlier call notification instead of
     * adding another one.
     */
    private static final int ID_INCOMING_CALL_NOTIFICATION = 202;
    private String mDevId;
    private Handler mHandler;
    private String mMessageId;
    private String mMsgType;
    /**
     * The "params" bundle from the start intent, forwarded whole to every intent that opens the
     * call screen.
     */
    private Bundle mBundle;

    private String mUrl;
    private String mMsgTitle;
    private String mMsgContent;

    private Vibrator vibrator;
    private static final String TAG = "DoorBellCallService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        // Without the "params" bundle there is nothing to show, so the service stops at once;
        // START_NOT_STICKY keeps the system from restarting it with a null intent.
        Bundle data = intent.getBundleExtra("params");
        if (data == null) {
            L.e(TAG, "bundle is null");
            stopSelf();
            return START_NOT_STICKY;
        }
        String devId = data.getString("devId");
        mBundle = data;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0);
        mDevId = devId;
        mMsgType = data.getString("extra_camera_type");
        mMessageId = data.getString("msgid");
        mMsgTitle = data.getString("title");
        mMsgContent = data.getString("content");

        // The url is read from the intent itself, not from the params bundle.
        mUrl = intent.getStringExtra("url");
        // Published before the notification is posted, so its action buttons can reach this
        // instance as soon as they appear.
        sharedInstance = this;
        if (mDPHelper != null) {
            mDPHelper.onDestroy();
        }
        mDPHelper = ThingIPCSdk.createIPCDpHelper(devId);
        startRinging();
        return START_NOT_STICKY;
    }

    public static void startDoorBellCallService(Intent servieIntent) {
        DoorBellCallHandler.startDoorBellCallService(servieIntent);
    }

    /**
     * Posts the notification, then schedules a stop after the device-specific ring timeout; the
     * Handler is bound to the thread that runs onStartCommand, which is the main thread for a
     * service.
     */
    private void startRinging() {
        showIncomingNotification();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVibration();
                // stopSelf leads to onDestroy, which also removes any callback still queued on
                // mHandler.
                stopSelf();
            }
        }, DeviceInfoUtils.getDoorbellRingOutTimeMillis(mDevId));
    }

    /**
     * Errors from the vibrator are swallowed, so a device without one still shows the call.
     */
    private void startVibration() {
        try {
            vibrator = (Vibrator) AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // With repeat index 0 the pattern loops: wait 1500 ms, vibrate 500 ms, and again until
            // cancel is called.
            vibrator.vibrate(new long[]{1500, 500}, 0);
        } catch (Exception e) {
            // ignore all
        }
    }

    /**
     * Safe to call twice, because the field is cleared after cancel.
     */
    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Reject refuses the call by message id and stops the service; accept opens the call screen.
     * Any other action is ignored.
     */
    public void handleNotificationAction(Intent intent) {
        L.d(TAG, "handleNotificationAction " + intent.getAction());
        if (BROADCAST_ACTION_REJECT.equals(intent.getAction())) {
            // The refusal is only sent when the doorbell component is present, but the service
            // stops either way.
            if (ThingIPCSdk.getDoorbell() != null) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(mMessageId);
            }
            stopForeground(true);
            stopRinging();
            return;
        }

        if (BROADCAST_ACTION_ACCEPT.equals(intent.getAction())) {
            // Calls of type "doorbell" first report the answered state to the device; other types
            // open the call screen straight away.
            if ("doorbell".equals(mMsgType)) {
                answerDoorBellCalling();
            } else {
                answerCalling();
            }
        }
    }

    private void answerDoorBellCalling() {
        // Publishes ipc_doorbell_fb with the ANSWERED value and a null callback, so whether the
        // publish succeeded is not observed here.
        mDPHelper.publishDps("ipc_doorbell_fb", DoorBellFeedbackMode.ANSWERED.getDpValue(), null);
        // Needs mHandler from startRinging; the call screen opens 500 ms after the publish is
        // sent, and onDestroy drops this callback if the service ends first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerCalling();
            }
        }, 500);
    }

    /**
     * Opens the router activity for mUrl, with auto-accept set; FLAG_ACTIVITY_NEW_TASK is required
     * to start an activity from a Service context.
     */
    private void answerCalling() {

        Intent activityIntent = new Intent("com.calverex.smart.action.router");
        activityIntent.putExtra("url", mUrl);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_doorbell_auto_accept", true);
        // putAll runs after putBoolean, so a extra_doorbell_auto_accept value already in mBundle
        // overrides the true set above.
        bundle.putAll(mBundle);
        activityIntent.putExtra("params", bundle);
        activityIntent.setPackage(MicroContext.getApplication().getPackageName());
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activityIntent);

        // On Android 13 and later the service ends right after launching the screen; on older
        // versions it keeps running until the ring timeout or a reject.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stopForeground(true);
            stopSelf();
        }
    }

    private Bundle getBundleFromUrl() {

        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(mUrl)) {

            return bundle;
        }
        try {

            Uri uri = Uri.parse(mUrl);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null || queryParameterNames.isEmpty()) {

                return bundle;
            }
            for (String parameterName :queryParameterNames) {

                bundle.putString(parameterName, uri.getQueryParameter(parameterName));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVibration();
        if (mHandler != null) {
            // Drops the pending timeout stop and any pending 500 ms answer, so neither runs on a
            // destroyed service.
            mHandler.removeCallbacksAndMessages(null);
        }
        sharedInstance = null;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(ID_INCOMING_CALL_NOTIFICATION);
        if (mDPHelper != null) {
            mDPHelper.onDestroy();
        }
    }

    public static DoorBellCallService getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Builds and posts the call notification. It chooses the tap target, makes sure a proper
     * channel exists, adds reject and accept actions, attaches a custom layout that can show the
     * channel number, then posts and starts vibrating.
     */
    public void showIncomingNotification() {
        AbsCameraPushService absCameraPushService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraPushService.class.getName());

        // The small icon comes from AbsCameraPushService. It stays 0 when that service is absent
        // or has no icon, and then falls back to a bundled drawable, since a notification needs a
        // nonzero small icon.
        int redId = 0;
        if (absCameraPushService != null) {
            redId = absCameraPushService.getNotificationSmallIconResId();
        }
        if (redId == 0) {
            L.e(TAG, "redId == 0");
            redId = com.calverex.smart.base.R.drawable.transpant_bg;
        }

        Intent intent;
        AbsCameraPanelUiService cameraPanelUiServie = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPanelUiService.class.getName());
        // On Android 10 and later, with the app in the background and the panel UI service
        // present, the tap opens the doorbell activity class directly with the params as extras;
        // otherwise it goes through the router action with url and params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()
                && cameraPanelUiServie != null) {
            Class<?> DoorbellActivity = cameraPanelUiServie.getDoorbellActivityClass(mMsgType, mDevId);
            intent = new Intent(this, DoorbellActivity);
            intent.putExtras(mBundle);
            L.i(TAG, "showIncoming App OnBackground");
        } else {
            intent = new Intent("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getContext().getPackageName());
            intent.putExtra("url", mUrl);
            intent.putExtra("params", mBundle);
            L.i(TAG, "showIncoming App not Background");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call's extras replace those of an
        // earlier pending tap intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder notificationBuilder =
                new Notification.Builder(this)
                        .setSmallIcon(redId)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(mMsgTitle)
                        .setSubText(mMsgContent)
                        .setContentIntent(pIntent)
                        .setAutoCancel(false)
                        .setPriority(Notification.PRIORITY_MAX);

        // The same ringtone uri is used to check the existing channel's sound and, before O, as
        // the notification sound.
        Uri defaultRingtone = Uri.parse(PlayMediaEnum.to(13).medialFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The older channel is deleted on every call, so only CHANNEL_NEW_ID remains.
                NotificationChannel oldChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
                if (oldChannel != null) {
                    mNotificationManager.deleteNotificationChannel(oldChannel.getId());
                }
                NotificationChannel channel = mNotificationManager.getNotificationChannel(CHANNEL_NEW_ID);

                // An app cannot raise a channel's importance or change its sound after the user
                // edits it, so a channel that has been lowered below HIGH, given another sound, or
                // had vibration turned off is deleted and made again.
                if (channel != null
                        && (channel.getImportance() < NotificationManager.IMPORTANCE_HIGH
                        || !defaultRingtone.equals(channel.getSound())
                        || !channel.shouldVibrate())) {
                    L.d(TAG, "User messed up the notification channel; deleting it and creating a proper one");
                    mNotificationManager.deleteNotificationChannel(CHANNEL_NEW_ID);
                }

                // Same test as above. A channel that already meets all three conditions is kept
                // unchanged; otherwise, or when none exists, a new one is created.
                if (channel == null || channel.getImportance() < NotificationManager.IMPORTANCE_HIGH
                        || !defaultRingtone.equals(channel.getSound())
                        || !channel.shouldVibrate()) {
                    channel = new NotificationChannel(CHANNEL_NEW_ID, CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    // Sets the notification light color for notifications posted to this
                    // channel, if the device supports this feature.
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(true);
                    // Values alternate between wait and vibrate durations in milliseconds.
                    channel.setVibrationPattern(new long[]{
                            100, 200, 300, 400, 500, 400, 300, 200, 400
                    });
                    Uri callRingtone = Uri.parse(PlayMediaEnum.to(13).medialFile);
                    AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
                    channel.setSound(callRingtone, audioAttributes);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setBypassDnd(true);
                    channel.setShowBadge(true);
                    channel.setDescription(CHANNEL_NAME);
                    mNotificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "NotificationManager createNotificationChannel failed");
            }
            notificationBuilder.setChannelId(CHANNEL_NEW_ID);
        } else {
            // Before O there are no channels, so the sound goes on the builder and plays on the
            // ring stream.
            notificationBuilder.setSound(defaultRingtone, AudioManager.STREAM_RING);
        }

        // Reject is a broadcast carrying the same extras as the tap intent, so the receiver gets
        // the call's params.
        Intent rejectCallIntent = new Intent(this, DoorbellCallBroadcastReceiver.class);
        rejectCallIntent.setAction(BROADCAST_ACTION_REJECT);
        rejectCallIntent.putExtras(intent.getExtras());
        final PendingIntent rejectPendingIntent = PendingIntent
                .getBroadcast(this, 0, rejectCallIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The action labels are empty; the visible buttons come from the custom layout wired
        // below.
        notificationBuilder.addAction(R.drawable.camera_speaker_btn_cancel, "", rejectPendingIntent);

        // Matches the intent built in answerCalling, but it is launched straight from the
        // notification, so this path does not publish the ipc_doorbell_fb answered feedback.
        Intent acceptCallIntent = new Intent("com.calverex.smart.action.router");
        acceptCallIntent.putExtra("url", mUrl);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_doorbell_auto_accept", true);
        bundle.putAll(mBundle);
        acceptCallIntent.putExtra("params", bundle);
        acceptCallIntent.setPackage(MicroContext.getApplication().getPackageName());
        acceptCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent replyPendingIntent = PendingIntent
                .getActivity(this, 1, acceptCallIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.addAction(R.drawable.camera_speaker_btn_active, "", replyPendingIntent);

        notificationBuilder.setShowWhen(false);
        notificationBuilder.setColor(0xffeb5729);
        // An empty pattern gives no vibration from the builder; vibration comes from
        // startVibration once the notify succeeds.
        notificationBuilder.setVibrate(new long[0]);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setCategory(Notification.CATEGORY_CALL);
        }

        // The full-screen intent reuses the tap intent, so it opens the same target chosen above.
        notificationBuilder.setFullScreenIntent(pIntent, true);
        try {
            final PackageManager packageManager = getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationInfo().packageName, 0);
            int icon = packageInfo.applicationInfo.icon;
            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
            notificationBuilder.setLargeIcon(bitmap);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The custom RemoteViews below are assigned directly on this built Notification's fields,
        // not through the builder.
        Notification notification = notificationBuilder.build();

        // Google/Samsung devices use their own custom layout
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        RemoteViews customViewCall;
        if (deviceUtils.isGooglePixelDevice() || deviceUtils.isSamsungDevice())
            customViewCall = new RemoteViews(AppUtils.getContext().getPackageName(),
                    R.layout.view_camera_doorbell_call_notification_google);
        else
            customViewCall = new RemoteViews(AppUtils.getContext().getPackageName(),
                    R.layout.view_camera_doorbell_call_notification1);

        // The title is the localized call prefix followed by mMsgTitle.
        customViewCall.setTextViewText(R.id.tv_notification_title,
                AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.ipc_call_device_name) + mMsgTitle);
        // The channel line is shown only when the device supports ipc_c_switch_channel. Any
        // exception hides it: for example, if the query returns null, getCc throws and the catch
        // sets the view to GONE.
        try {
            if (mMQTTCamera != null) {
                DpHelper dpHelper = new DpHelper(mDevId);
                if (dpHelper.querySupportByDPCode("ipc_c_switch_channel")) {
                    road = mMQTTCamera.queryValueByDPCode("ipc_c_switch_channel", ChannelInfo.class).getCc();
                    customViewCall.setViewVisibility(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, View.VISIBLE);
                    customViewCall.setTextViewText(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, getString(com.calverex.smart.camera.panelimpl.R.string.ipc_call_channel) + road);
                    L.i(TAG, "ipc_c_switch_channel = " + road + " mDevId " + mDevId);
                } else {
                    customViewCall.setViewVisibility(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, View.GONE);
                }
            }
        } catch (Exception e) {
            customViewCall.setViewVisibility(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, View.GONE);
            L.i(TAG, e.getMessage());
        }
        // The layout's buttons use the same pending intents as the notification actions, so both
        // paths behave alike.
        customViewCall.setOnClickPendingIntent(R.id.btn_notification_accept,
                replyPendingIntent);
        customViewCall.setOnClickPendingIntent(R.id.btn_notification_reject,
                rejectPendingIntent);
        // One view serves the collapsed, expanded and heads-up forms.
        notification.bigContentView = customViewCall;
        notification.headsUpContentView = customViewCall;
        notification.contentView = customViewCall;

        try {
            L.i(TAG, "NotificationManager startForeground");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Vibration starts only after the notify succeeds; if posting throws, stopRinging ends
            // the service instead.
            mNotificationManager.notify(ID_INCOMING_CALL_NOTIFICATION, notification);
            startVibration();
        } catch (Exception e) {
            L.e(TAG, "startForeground Exception：" + e);
            stopRinging();
        }
    }

    /**
     * Reads the notification switch from the application context, so it works without a running
     * service.
     */
    private static boolean isNoticePermissionEnabled() {
        NotificationManager mNotificationManager = (NotificationManager)
                MicroContext.getApplication().getSystemService(NOTIFICATION_SERVICE);
        return mNotificationManager.areNotificationsEnabled();
    }


    /**
     * Only stops the service; the cleanup happens in onDestroy.
     */
    public void stopRinging() {
        stopSelf();
    }

}
