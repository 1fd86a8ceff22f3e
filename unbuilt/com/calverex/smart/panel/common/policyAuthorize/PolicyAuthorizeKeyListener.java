/*
 * Routes dialog key events to a static handler picked by mode and returns that handler's result.
 * Returning true tells Android the key was handled, which stops default processing such as Back
 * dismissing the dialog.
 */
package com.calverex.smart.panel.common.policyAuthorize;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calverex.smart.widget.bean.ThingToastDataBean;
import com.calverex.smart.widget.loading.ThingLoadingDialog;

public final class PolicyAuthorizeKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final Object owner;

    public PolicyAuthorizeKeyListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Mode 0 expects a PolicyAuthorizeDialog owner and mode 1 a PolicyAuthorizeFragment. Any
        // other value expects a ThingToastDataBean, which is handed to ThingLoadingDialog. The int
        // passed on is the key code.
        switch (this.mode) {
            case 0:
                return PolicyAuthorizeDialog.onDialogKey((PolicyAuthorizeDialog) this.owner, dialogInterface, i, keyEvent);
            case 1:
                return PolicyAuthorizeFragment.onDialogKey((PolicyAuthorizeFragment) this.owner, dialogInterface, i, keyEvent);
            default:
                return ThingLoadingDialog.onDialogKey((ThingToastDataBean) this.owner, dialogInterface, i, keyEvent);
        }
    }
}
