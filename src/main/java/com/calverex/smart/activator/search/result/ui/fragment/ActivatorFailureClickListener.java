/*
 * Forwards a click on a failure screen to a static handler of the failure fragment. Type 0 selects
 * the primary handler, and any other value, for example 2, selects the secondary one.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class ActivatorFailureClickListener implements View.OnClickListener {
    public final int type;

    public ActivatorFailureClickListener(ActivatorFailureFragment activatorFailureFragment, int i) {
        this.type = i;
        this.fragment = activatorFailureFragment;
    }

    public final ActivatorFailureFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActivatorFailureFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                ActivatorFailureFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
