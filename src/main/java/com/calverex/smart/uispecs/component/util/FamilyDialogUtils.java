package com.calverex.smart.uispecs.component.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The UI kit's confirm dialogs.
 */
public final class FamilyDialogUtils {
    private FamilyDialogUtils() {
    }

    /** A message with an OK button. */
    public static void showConfirmAndCancelDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A question with its two buttons; the listener's answer (true) closes the dialog. */
    public static void showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
            String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, null).setNegativeButton(cancelText, null)
                .setCancelable(cancelable).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(null)) dialog.dismiss();
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener == null || listener.onCancel(null)) dialog.dismiss();
        });
    }
}
