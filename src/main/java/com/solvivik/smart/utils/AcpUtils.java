/*
 * Wraps EasyPermissions checks and requests, and opens the app's settings page, preferring the
 * MIUI screen when it resolves.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import pub.devrel.easypermissions.EasyPermissions;

public class AcpUtils {
    public static boolean hasPermissions(Context mContext, String... perm) {
        return EasyPermissions.hasPermissions(mContext, perm);
    }

    /**
     * Returns without prompting when every listed permission is already held.
     */
    public static void requestPermissions(Activity mActivity, String tips, int requestCode, String... perm) {
        if (hasPermissions(mActivity, perm)) {
            return;
        }
        EasyPermissions.requestPermissions(mActivity, tips, requestCode, perm);
    }

    /**
     * Tries three screens in order: the MiuiOs intent if it resolves, this package's details page,
     * and then the general app list. All three use request code 57, so onActivityResult sees the
     * same code whichever screen opened.
     */
    public static void openAppSettings(Activity activity) {
        if (MiuiOs.isMiui()) {
            Intent intent = MiuiOs.getSettingIntent(activity);
            if (MiuiOs.isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, 57);
                return;
            }
        }

        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(i, 57);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 57);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
