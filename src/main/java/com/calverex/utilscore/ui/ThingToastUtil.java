/*
 * The utilities core's toast: a short message.
 */
package com.calverex.utilscore.ui;

import android.content.Context;
import android.widget.Toast;

public final class ThingToastUtil {
    private ThingToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
