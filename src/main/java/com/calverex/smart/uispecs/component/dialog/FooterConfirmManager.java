package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

/** A FamilyDialog's footer with the confirm button alone; the listener's true closes the dialog. */
public class FooterConfirmManager extends FooterConfirmAndCancelManager {
    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener, String confirmText) {
        super(context, null, confirmText, listener);
    }
}
