/*
 * MIUI (Xiaomi's Android) detection and its own app-permission screen, which the permission
 * settings shortcut prefers there.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MiuiOs {
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Intent getSettingIntent(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        return intent;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
