/*
 * Forwards a click to a static handler of a Bluetooth scan tip fragment, passing the fragment and
 * view. Type 0 picks the primary handler; all other type values pick the secondary handler.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class BlueScanNotFindTipClickListener implements View.OnClickListener {
    public final int type;

    public BlueScanNotFindTipClickListener(BlueScanNotFindTipFragment blueScanNotFindTipFragment, int i) {
        this.type = i;
        this.fragment = blueScanNotFindTipFragment;
    }

    public final BlueScanNotFindTipFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BlueScanNotFindTipFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                BlueScanNotFindTipFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
