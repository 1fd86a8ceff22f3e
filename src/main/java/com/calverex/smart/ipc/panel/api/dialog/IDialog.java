/*
 * A dialog of the camera panels, whichever dialog class a host's dialog service shows it with.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

public interface IDialog {
    void show();

    void dismiss();

    void cancel();

    boolean isShowing();

    Dialog getDialog();

    Window getWindow();

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);
}
