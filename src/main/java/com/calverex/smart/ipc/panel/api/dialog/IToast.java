/*
 * The camera panels' toast, whichever toast a host's dialog service shows.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IToast {
    void showToast(Context context, String text);

    void showToast(Context context, String text, int duration);

    void showToast(Context context, String text, int gravity, int duration);

    void showToast(Context context, String text, Drawable icon, int duration, int gravity,
                   int xOffset, int yOffset);
}
