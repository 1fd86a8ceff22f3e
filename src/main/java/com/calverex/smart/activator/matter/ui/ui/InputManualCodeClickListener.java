/*
 * Routes a click to one of two static handlers on InputManualCodeActivity, chosen by an int fixed
 * at construction, handing each handler the stored activity and the clicked view.
 */
package com.calverex.smart.activator.matter.ui.ui;

import android.view.View;

public final class InputManualCodeClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Passed as the first argument to the handler, because the handlers are static methods and not
     * instance methods.
     */
    public final InputManualCodeActivity activity;

    public InputManualCodeClickListener(InputManualCodeActivity inputManualCodeActivity, int type) {
        this.type = type;
        this.activity = inputManualCodeActivity;
    }

    // Type 0 goes to the primary handler, any other type to the secondary one.
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InputManualCodeActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                InputManualCodeActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
