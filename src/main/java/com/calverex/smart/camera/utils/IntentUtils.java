/*
 * Helpers that start activities with the right launch mode for the kind of Context given, plus a
 * shortcut that opens the system Wi-Fi settings screen. The string constants are shared keys for
 * intent extras.
 */
package com.calverex.smart.camera.utils;

import util.DebugLogUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public final class IntentUtils {

    public static final String INTENT_DEVID = "devId";
    public static final String DOORBELL_WAKEUP = "doorbell_wakeup";
    public static final String ACTIVITY_MATCH = "match";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_CONTENT = "content";

    private IntentUtils() {
    }

    /**
     * Returns without doing anything if the context or the class is null. The intent comes from
     * DebugLogUtil.createIntent with the bundle attached.
     */
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<? extends Activity> activityClass) {
        if (activityClass == null || context == null) {
            return;
        }
        Intent intent;

        intent = DebugLogUtil.createIntent(context, activityClass, bundle);
        // A result is requested only from an Activity and only when requestCode is positive; 0 or
        // a negative code starts a plain launch.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no calling task to join. Other non-Activity contexts are started
            // without it.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
        }

        // The slide transition is applied only when the context is an Activity, since
        // overridePendingTransition belongs to Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(com.calverex.smart.base.R.anim.slide_in_right,
                    com.calverex.smart.base.R.anim.slide_out_left);
        }
    }

    public static void startActivity(Intent intent) {
        AppUtils.getContext().startActivity(intent);
    }

    public static void useOtherWifi(Context ctx) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starts the settings screen in a new task only if some activity can handle the action, so
        // ctx may be any Context. When nothing can handle it, the method ends without launching
        // anything.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            Intent wifiSetIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (wifiSetIntent.resolveActivity(ctx.getPackageManager()) != null) {
                wifiSetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(wifiSetIntent);
            }
        }
    }
}
