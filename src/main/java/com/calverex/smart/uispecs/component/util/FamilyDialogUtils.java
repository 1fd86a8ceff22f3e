package com.calverex.smart.uispecs.component.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;

/**
 * The UI kit's dialogs: confirms, and a text input with a title, prefilled, whose saved text goes to
 * a listener (which answers whether the dialog may close).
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
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
            String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showCustomDialog(context, title, content, confirmText, cancelText, cancelable, null, listener);
    }

    /** A question with its two buttons, cancelable; the listener's answer (true) closes the dialog. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
            String cancelText, BooleanConfirmAndCancelListener listener) {
        return showCustomDialog(context, title, content, confirmText, cancelText, true, null, listener);
    }

    /** The same question with a view of the caller's under its message; the listener is given the dialog. */
    public static Dialog showCustomDialog(Context context, String title, String content, String confirmText,
            String cancelText, boolean cancelable, View custom, BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(custom)
                .setPositiveButton(confirmText, null).setNegativeButton(cancelText, null)
                .setCancelable(cancelable).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(dialog)) dialog.dismiss();
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener == null || listener.onCancel(dialog)) dialog.dismiss();
        });
        return dialog;
    }

    /** A paged dialog's answer: what was picked on its pages, told as it closes. */
    public interface ConfirmReturnListener extends IDialogListener {
        void onCancel(Object result);
    }

    public interface ConfirmAndCancelListener {
        void onCancelClick();

        void onConfirmClick();
    }

    /** A notice with one button, which tells the listener's confirm and closes the dialog. */
    public static Dialog showConfirmDialog(Context context, String title, String content, String confirmText,
            ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, (d, which) -> listener.onConfirmClick()).show();
    }

    /** A notice with its text and OK (and a cancel button when its text is given), closed by either. */
    public static Dialog showDefaultConfirmDialog(Context context, String title, String content, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, null);
        if (cancelText != null) builder.setNegativeButton(cancelText, null);
        return builder.show();
    }

    /** A question with OK and Cancel; each button tells the listener and closes the dialog. */
    public static void showConfirmAndCancelDialog(Context context, String title, String content, ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancelClick()).show();
    }

    /** A question with its two buttons, each closing the dialog after it tells the listener. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
            String cancelText, ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, (d, which) -> listener.onConfirmClick())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancelClick()).show();
    }

    /** The saved text (true closes the dialog), and a cancel. */
    public interface SaveListener {
        boolean onConfirm(String text);

        default void onCancel() {
        }
    }

    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String text, SaveListener listener) {
        return showInputDialog(context, title, message, hint, text, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), listener);
    }

    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String text,
            String confirmText, String cancelText, SaveListener listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancel();
                }).setPositiveButton(confirmText, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(input.getText().toString())) dialog.dismiss();
        }));
        dialog.show();
        return dialog;
    }

    /** The same, its confirm button enabled only while the text is not blank; the dialog closes once confirmed. */
    public static AlertDialog showInputNotEmptyDialog(Context context, String title, String message, String hint, String text,
            String confirmText, String cancelText, SaveListener listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancel();
                }).setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) listener.onConfirm(input.getText().toString());
                }).create();
        dialog.setOnShowListener(d -> {
            android.widget.Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            confirm.setEnabled(!input.getText().toString().trim().isEmpty());
            input.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    confirm.setEnabled(s.toString().trim().length() > 0);
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                }
            });
        });
        dialog.show();
        return dialog;
    }

    public interface SingleChooseListener {
        void onChoose(int index);

        void onCancelClick();
    }

    /** A list of choices under a title; a choice or the cancel button tells the listener and closes it. */
    public static Dialog showBottomChooseDialog(Context context, String title, String content, String[] items,
            SingleChooseListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, (d, which) -> listener.onChoose(which))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancelClick()).show();
    }
}
