/*
 * Posts local notifications and checks whether the user lets them through. createDefaultChannel
 * registers the "chat" channel on API 26+. showNotification feeds buildAndShowNotification, which
 * first asks isChannelEnabled; that check uses areNotificationsEnabled2 and, when posting is
 * blocked, sends the user to openNotificationSettings instead of posting. Every version-specific
 * choice (channel, pending-intent flags, settings screen) is made by comparing
 * Build.VERSION.SDK_INT inside each method, so callers can make the same calls on every API level.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solvivik.tuya.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LinNotify {
    /**
     * Id that showNotification posts under. Nothing in this class changes it, so repeated
     * showNotification calls replace one another unless a caller updates it between calls.
     */
    public static int notificationId;

    // Create notification channel
    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, String channelId, String channelName, int level) {
        // Only callable on API 26+, where NotificationChannel exists. The settings below take
        // effect only when the channel id is new; once a channel exists, the system keeps the
        // user's own choices for it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, level);
        channel.setShowBadge(false); //是否在久按桌面图标时显示此渠道的通知
        channel.enableLights(true); //是否开启指示灯
        channel.enableVibration(false); //是否允许震动
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏显示通知
        channel.setLightColor(Color.BLUE); //指示灯颜色
        channel.setBypassDnd(true); //设置可以绕过，请勿打扰模式
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
    }

    /**
     * 判断通知权限
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean areNotificationsEnabled2(Context context) {
        //大于等于android N直接返回areNotificationsEnabled()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            return notification.areNotificationsEnabled();
        }

        // Before API 24 there is no public check, so the hidden AppOpsManager.checkOpNoThrow is
        // called through reflection with the OP_POST_NOTIFICATION op, the app's uid and its
        // package name.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField("OP_POST_NOTIFICATION");


            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when any reflection step throws, so a failed lookup of the hidden API is
        // reported as disabled.
        return false;
    }

    /**
     * Returns true only when notifications are allowed for the app and, on API 26+, the given
     * channel is not at IMPORTANCE_LOW or IMPORTANCE_NONE. Each false result also opens a settings
     * screen: the app page when the whole app is blocked, or the channel page when only the
     * channel is muted. An unregistered channel id gives null and counts as enabled.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Boolean isChannelEnabled(Context context, NotificationManager notificationManager, String channelId) {

        Boolean openChannel = false;
        if (!areNotificationsEnabled2(context)) {
            openNotificationSettings(context, null);
            return openChannel;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notifyChannel = notificationManager.getNotificationChannel(channelId);
            if (notifyChannel != null && (notifyChannel.getImportance() == NotificationManager.IMPORTANCE_LOW || notifyChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)) {
                openNotificationSettings(context, notifyChannel.getId());
                return openChannel;
            }
        }
        return true;
    }

    //创建默认渠道
    public static void createDefaultChannel(Context context){
        // "chat" is the channel showNotification posts to, so on API 26+ this must run before
        // showNotification. Earlier versions have no channels and skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, "chat", "新消息通知", NotificationManager.IMPORTANCE_MAX);
        }
    }

    /**
     * 展示通知
     *
     * @param context 上下文件
     * @param content 通知内容
     */
    public static void showNotification(Context context, String title, String content, int level , Class<?> cls) {
        // Zero icons fall back to the app logo, and no sub text, ticker or custom view is set.
        buildAndShowNotification(context, 0, 0, title, null, content, level, null, null, notificationId, "chat", cls);
    }

    /**
     * Builds the tap intent, stops early when isChannelEnabled reports notifications blocked, then
     * fills a NotificationCompat builder and posts it under id. When cls is null there is no
     * content or full-screen intent to launch.
     */
    @SuppressLint("WrongConstant")
    public static void buildAndShowNotification(Context context, int largeIcon, int smallIcon, String title, String subText,
                                                 String text, int level, String ticker, RemoteViews contentView, int id, String channelId, Class<?> cls) {
        Intent intent = null;
        PendingIntent mainPendingIntent = null;
        // 跳转页面
        if (cls != null) {
            intent = new Intent(context, cls);
            // Android 12 (API 31) rejects a PendingIntent without a mutability flag, so
            // FLAG_MUTABLE is added there. FLAG_UPDATE_CURRENT with the fixed request code 1 makes
            // a repeat call for the same activity class update the existing PendingIntent.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                    PendingIntent.FLAG_UPDATE_CURRENT;
            mainPendingIntent = PendingIntent.getActivity(context, 1, intent, flags);
        }

        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Returning here means nothing is posted; isChannelEnabled has already opened the
            // matching settings screen.
            if(!isChannelEnabled(context,notificationManager,channelId)){
                return;
            }
        }

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        }else{
            // Before API 26 the builder takes no channel id, so channelId is ignored.
            builder = new NotificationCompat.Builder(context);
        }
        // Zero means no icon was supplied, and both icons then default to the app logo.
        if (smallIcon == 0) {
            smallIcon = R.mipmap.app_logo;
        }
        if (largeIcon == 0) {
            largeIcon = R.mipmap.app_logo;
        }
        // Empty title, text and sub text become null so those rows are left out, while an empty
        // ticker is replaced with a fixed message. setAutoCancel removes the notification once it
        // is tapped. Default priority and above sound, vibrate and light; lower priorities are quiet.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setSmallIcon(smallIcon)// application small icon
                .setContentText(TextUtils.isEmpty(text) ? null : text)// content text
                .setContentTitle(TextUtils.isEmpty(title) ? null : title)// application title
                .setSubText(TextUtils.isEmpty(subText) ? null : subText)
                .setPriority(level)
                .setTicker(TextUtils.isEmpty(ticker) ? "您有一条新的消息" : ticker)// the text of status bar pops up when notification comes out
                .setContent(contentView)
                .setWhen(System.currentTimeMillis())// the notification of current time
                .setShowWhen(true)
                .setAutoCancel(true)// auto clear the notification when tap the Notification
                .setDefaults(level >= NotificationCompat.PRIORITY_DEFAULT ? NotificationCompat.DEFAULT_ALL : 0)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(mainPendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(mainPendingIntent,true);//全屏通知

        // Posting with an id already on screen replaces that notification instead of adding
        // another.
        notificationManager.notify(id, builder.build());
    }

    /**
     * 打开通知设置页面
     */
    public static void openNotificationSettings(Context context, String channel) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channel)) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            if (Build.VERSION.SDK_INT == 19) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else {
                intent.setAction(Settings.ACTION_SETTINGS);
            }
        }
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
