/*
 * Holds the footer texts, optional colours and listener that FamilyDialog reads when it shows. The
 * dialog's buttons call click, which closes the dialog only if the listener agrees.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** A FamilyDialog's footer: cancel and confirm buttons; the listener's true closes the dialog. */
public class FooterConfirmAndCancelManager {
    final String cancelText;
    final String confirmText;
    private final BooleanConfirmAndCancelListener listener;
    /**
     * 0 leaves the button's theme colour.
     */
    int confirmColor;
    int cancelColor;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText,
            BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }

    void click(DialogInterface dialog, boolean confirm) {
        // Without a listener every click closes. Confirm passes Boolean.TRUE and cancel
        // Boolean.FALSE as extraParam; for example, onCancel returning false keeps the dialog
        // open.
        boolean close = listener == null
                || (confirm ? listener.onConfirm(Boolean.TRUE) : listener.onCancel(Boolean.FALSE));
        if (close) dialog.dismiss();
    }
}
