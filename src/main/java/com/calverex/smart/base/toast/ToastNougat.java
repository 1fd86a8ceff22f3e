/*
 * Android 7.1's guard for a toast whose window is gone before it shows (a BadTokenException on
 * API 25); the app runs on later versions only, whose toasts need no guard.
 */
package com.calverex.smart.base.toast;

import android.widget.Toast;

public final class ToastNougat {
    private ToastNougat() {
    }

    public static void hook(Toast toast) {
    }
}
