/*
 * Sends a click on the search result list screen to a static handler of its fragment. Type 0
 * reaches the primary handler, and every other type, for instance 1 or 9, reaches the secondary.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class SearchDeviceListClickListener implements View.OnClickListener {
    public final int type;

    public SearchDeviceListClickListener(SearchDeviceListFragment searchDeviceListFragment, int i) {
        this.type = i;
        this.fragment = searchDeviceListFragment;
    }

    public final SearchDeviceListFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchDeviceListFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                SearchDeviceListFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
