/*
 * Builds one local notification from a CommonMeta, with the app launcher icon, vibration, a click
 * target and a sound, and posts it at once on the common push channel.
 */
package com.calverex.smart.pushcenter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.calverex.stencil.component.media.PlayMediaEnum;

/**
 * Show notification<br/>
 * 本地显示通知<br/>
 */
public class PCenterNotification {
    private final static String TAG = "Push-PCenterNotification";
    /**
     * Serves as both the PendingIntent request code and the notification id, so each call replaces
     * the notification shown by the previous one.
     */
    private static final int requestCode = 100;
    
    public void showNotification(Context context, CommonMeta commonMeta) {
        L.i(TAG, "showNotification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.channels[0]);
        //app logo
        int resId = ThingUtil.getDrawableResId(context, "ic_launcher", android.R.drawable.sym_def_app_icon);
        // Falls back to the platform's default app icon when no ic_launcher drawable is found.
        builder.setSmallIcon(resId);
        //content
        builder.setContentText(commonMeta.getContent());
        //title
        builder.setContentTitle(commonMeta.getTitle());
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(false);
        //震动
        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().isShake())
            builder.setVibrate(new long[]{300, 1000, 300, 1000});
        //内容点击跳转页面
        if(commonMeta.getIntent() != null){
            L.i(TAG, "commonMeta.getIntent() != null");
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        }else{
            L.e(TAG, "commonMeta.getIntent() == null");
            // When the meta has no intent, tapping opens the router action in this app's package,
            // with a url extra pointing at messageCenter under the router's scheme.
            Intent intent = new Intent("com.calverex.smart.action.router");
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.putExtra("url", UrlRouter.getScheme() + "://messageCenter");
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlagsUtil.getFlags()));
        }
        // Unlike NotificationHelper, any sound other than "default" or "nosound" is used directly
        // as a URI string here, not parsed as a media type number.
        String sound = commonMeta.getPlayMedia() != null ? commonMeta.getPlayMedia().getSound() : null;
        L.i(TAG, "sound: " + sound);
        //set media
        if("default".equals(sound)){
            builder.setSound(Uri.parse(PlayMediaEnum.COMMON.medialFile));
        }else if("nosound".equals(sound)){
        }else if(sound != null){
            builder.setSound(Uri.parse(sound));
        }
        
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(requestCode, notification);
    }

}
