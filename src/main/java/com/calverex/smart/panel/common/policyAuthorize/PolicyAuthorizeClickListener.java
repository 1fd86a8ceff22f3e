/*
 * Sends clicks in the policy authorization dialog to its primary handler when mode is 0 and to its
 * secondary handler otherwise, passing the dialog and the clicked view.
 */
package com.calverex.smart.panel.common.policyAuthorize;

import android.view.View;

public final class PolicyAuthorizeClickListener implements View.OnClickListener {
    public final int mode;
    public final PolicyAuthorizeDialog dialog;

    public PolicyAuthorizeClickListener(PolicyAuthorizeDialog policyAuthorizeDialog, int i) {
        this.mode = i;
        this.dialog = policyAuthorizeDialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so modes such as 1 or -1 all land on onSecondaryClick.
        switch (this.mode) {
            case 0:
                PolicyAuthorizeDialog.onPrimaryClick(this.dialog, view);
                break;
            default:
                PolicyAuthorizeDialog.onSecondaryClick(this.dialog, view);
                break;
        }
    }
}
