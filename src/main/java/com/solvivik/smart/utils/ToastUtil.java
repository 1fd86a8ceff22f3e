/*
 * Configures Toasty's global style once, then shows toasts through it, skipping empty text and one
 * specific resource message.
 */
package com.solvivik.smart.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.solvivik.smart.view.toast.Toasty;

public class ToastUtil {

    public static void initConfig(Application app) {
        Toasty.Config config = Toasty.Config.getInstance();
        config.setTintIcon(true);
        config.setGravity(Gravity.BOTTOM);
        config.setTextSize(16);
        config.setRtl(true);
        // apply() comes after the setters so the tint, bottom gravity, size 16 and RTL values take
        // effect together.
        config.apply();
    }

    public static void showToast(Context context, String content) {
        if (TextUtils.isEmpty(content))
            return;
        Toasty.makeText(context, content).show();
    }

    public static void showToastResource(Context context, int id) {
        // The id is resolved to text first; if that text is exactly "Connection reset", nothing is
        // shown.
        if (TextUtils.equals("Connection reset", context.getResources().getString(id)))
            return;
        Toasty.makeText(context, id).show();
    }

    public static void showMessageToast(Context context, String content) {
        if (TextUtils.isEmpty(content))
            return;
        Toasty.makeText(context, content).show();
    }

}
