/*
 * The UI kit's dialogs: so far, a text input with a title, prefilled, whose saved text goes to a
 * listener (which answers whether the dialog may close).
 */
package com.calverex.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public final class FamilyDialogUtils {
    private FamilyDialogUtils() {
    }

    public interface SaveListener {
        boolean onSave(String text);
    }

    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String text, SaveListener listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onSave(input.getText().toString())) dialog.dismiss();
        }));
        dialog.show();
        return dialog;
    }
}
