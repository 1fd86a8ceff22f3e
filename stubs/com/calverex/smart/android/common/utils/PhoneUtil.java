/*
 * Stand-in for the common SDK's phone helper: the device's id is the platform's Android id.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
