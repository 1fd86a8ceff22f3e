/*
 * Routes a view click to one of four static handlers on ActivatorHomeActivity, chosen by the
 * integer kind fixed in the constructor.
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.view.View;

public final class ActivatorHomeClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivatorHomeActivity activity;

    public ActivatorHomeClickListener(ActivatorHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ActivatorHomeActivity.handleClick(this.activity, view);
                return;
            case 1:
                ActivatorHomeActivity.handleSecondClick(this.activity, view);
                return;
            case 2:
                ActivatorHomeActivity.handleThirdClick(this.activity, view);
                return;
            // Any kind other than 0, 1 or 2, including negative values, goes to handleOtherClick.
            default:
                ActivatorHomeActivity.handleOtherClick(this.activity, view);
                return;
        }
    }
}
