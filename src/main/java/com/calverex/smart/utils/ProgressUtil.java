/*
 * The modules' loading dialog: one at a time, with its text, over the given context.
 */
package com.calverex.smart.utils;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressUtil {
    /**
     * This is the one dialog held, or null, and it is shared by every caller.
     */
    private static ProgressDialog dialog;

    private ProgressUtil() {
    }

    public static void showLoading(Context context, String message) {
        // Any earlier dialog is dismissed first, so only one is held at a time.
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back or a tap outside cannot close it; only hideLoading does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showLoading(Context context, int messageRes) {
        showLoading(context, context.getString(messageRes));
    }

    public static boolean isShowLoading() {
        return dialog != null && dialog.isShowing();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The field is cleared even when the dialog was no longer showing, so isShowLoading turns
        // false.
        dialog = null;
    }
}
