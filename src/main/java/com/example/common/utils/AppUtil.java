/*
 * Checks through PackageManager whether an app with a given package name is installed on the
 * device.
 */
package com.example.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用工具类
 */
public class AppUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;

        try {
            // Flags 0 asks for no extra data. An unknown name throws NameNotFoundException, which
            // is printed and yields false.
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
