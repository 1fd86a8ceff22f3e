/*
 * The modules' plain dialog: a title, a message and up to three buttons (an empty label shows no
 * button), each button's choice told to the listener with its DialogInterface.BUTTON_* code. The
 * dialog is made, not shown: the caller shows it.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static AlertDialog customDialog(Context context, String title, String message, String positive,
                                           String negative, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(positive)) builder.setPositiveButton(positive, listener);
        if (!TextUtils.isEmpty(negative)) builder.setNegativeButton(negative, listener);
        if (!TextUtils.isEmpty(neutral)) builder.setNeutralButton(neutral, listener);
        return builder.create();
    }
}
