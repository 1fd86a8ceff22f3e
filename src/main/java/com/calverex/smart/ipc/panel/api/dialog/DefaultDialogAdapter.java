/*
 * An IDialog over a plain Dialog (none when the dialog service made none: then it shows nothing).
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

/**
 * Every method checks dialog for null first, so an adapter over no dialog does nothing on show,
 * dismiss, cancel or the setters. It answers false from isShowing and null from getDialog and
 * getWindow.
 */
public class DefaultDialogAdapter implements IDialog {
    private final DialogBuilder builder;
    private final Dialog dialog;

    public DefaultDialogAdapter(DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Not part of IDialog, so reaching the builder, its texts and its listeners needs this
     * concrete type.
     */
    public DialogBuilder getBuilder() {
        return builder;
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Unlike cancel, dismiss first checks isShowing, so dismissing a dialog that is not shown
        // does nothing here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public Window getWindow() {
        return dialog == null ? null : dialog.getWindow();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // An Android Dialog holds one dismiss listener, so this replaces any listener set before;
        // the same holds for the cancel listener below.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }
}
