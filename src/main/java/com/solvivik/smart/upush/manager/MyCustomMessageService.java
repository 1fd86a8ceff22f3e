/*
 * Receives push payloads as a service and displays them itself. onMessage parses the JSON in the
 * body extra into a UMessage and dispatches on its display type. A notification message becomes a
 * channel-backed system notification: tapping it opens MyCustomNotificationClickActivity with the
 * raw payload, dismissing it fires the library's dismiss intent, and the display is then reported
 * to UTrack. Custom messages are only logged.
 */
package com.solvivik.smart.upush.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.solvivik.tuya.R;

import org.json.JSONObject;

/**
 * 推送消息处理服务类。
 */
public class MyCustomMessageService extends UmengMessageService {

    /**
     * 创建通知消息点击事件的 PendingIntent
     */
    public PendingIntent createClickIntent(Context context, UMessage msg) {
        Intent intent = null;
        intent = new Intent(context, MyCustomNotificationClickActivity.class);
        // The intent names both the activity class and this package, so it resolves only to this
        // app's component; NEW_TASK lets the activity start from outside an activity context.
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 可根据业务需求，在Intent内存放自定义内容
        intent.putExtra("body", msg.getRaw().toString());
        // CANCEL_CURRENT replaces any matching pending intent; IMMUTABLE is added only from API
        // 23, the first level that defines it.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the current time truncated to int, so each notification normally
        // gets its own PendingIntent instead of cancelling the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(), intent, flag);
        return pendingIntent;
    }

    /**
     * 创建通知消息被清除事件的 PendingIntent
     */
    public PendingIntent createDismissIntent(Context context, UMessage msg) {
        // A new handler instance is created only to obtain the library's dismiss PendingIntent for
        // this message.
        final PendingIntent pendingIntent = new UmengMessageHandler().getDismissPendingIntent(context, msg);
        return pendingIntent;
    }

    /**
     * 处理自定义消息：只记录日志
     */
    public final void handleCustomMessage(UMessage msg) {
        Log.i("MyCustomMessageService", "handleCustomMessage: " + msg.getRaw().toString());
    }

    /**
     * 用 Notification 展示通知消息
     */
    public final void showNotification(UMessage msg) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = null;
        // From API 26 a notification needs a channel: the fixed upush_default channel is created
        // once, with the name from PushAgent and default importance, and later calls reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "upush_default"; //此为默认设置的id
            PushAgent pushAgent = PushAgent.getInstance(this);
            String channelName = pushAgent.getNotificationChannelName(); //通知渠道名称
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, channelId); //必须设置channelid
        } else {
            builder = new Notification.Builder(this);
        }

        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker) //设置在status bar上面的
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_logo)  //设置小图标
                .setAutoCancel(true);  //设置点击后取消Notification

        // getNotification builds the Notification; the click and dismiss intents are then assigned
        // directly to its fields rather than set through the builder.
        Notification notification = builder.getNotification();

        PendingIntent clickIntent = createClickIntent(this, msg);
        PendingIntent dismissIntent = createDismissIntent(this, msg);
        notification.deleteIntent = dismissIntent;
        notification.contentIntent = clickIntent;

        // The ID is elapsedRealtime truncated to int, so each message posts a new notification
        // instead of replacing an earlier one with the same ID.
        int id = (int) SystemClock.elapsedRealtime();
        notificationManager.notify(id, notification);

        //上报通知展示
        UTrack.getInstance().trackMsgShow(msg, notification);
    }

    /**
     * 消息为通知消息时，使用Notification显示通知消息
     * 消息为自定义消息时，只记录日志
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i("MyCustomMessageService", "onMessage");
        // A missing or malformed body throws during JSON parsing and is caught and printed;
        // display types other than notification and custom are ignored.
        try {
            //通过 body 取得消息体
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));

            if ("notification".equals(msg.display_type)) {
                //通知消息，自行展示
                showNotification(msg);
            } else if ("custom".equals(msg.display_type)) {
                //自定义消息
                handleCustomMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
