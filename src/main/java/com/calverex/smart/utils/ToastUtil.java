/*
 * Toast helpers of the modules: a short toast of a string resource or of a text.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        shortToast(context, resId);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
