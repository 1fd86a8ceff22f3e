/*
 * Sends a click to a static handler of the device-exists fragment, together with the clicked view.
 * The type given at construction picks the handler: 0 the primary, any other value the secondary.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class SearchDeviceExistClickListener implements View.OnClickListener {
    public final int type;

    public SearchDeviceExistClickListener(SearchDeviceExistFragment searchDeviceExistFragment, int i) {
        this.type = i;
        this.fragment = searchDeviceExistFragment;
    }

    public final SearchDeviceExistFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchDeviceExistFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                SearchDeviceExistFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
