/*
 * The camera panel's default toast: the platform toast with the text, its duration and, where
 * given, its gravity and offsets (an icon is not drawn by the platform toast).
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.calverex.smart.ipc.panel.api.dialog.IToast;

public class ToastAdapter implements IToast {
    @Override
    public void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    @Override
    public void showToast(Context context, String text, int gravity, int duration) {
        showToast(context, text, null, duration, gravity, 0, 0);
    }

    @Override
    public void showToast(Context context, String text, Drawable icon, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
