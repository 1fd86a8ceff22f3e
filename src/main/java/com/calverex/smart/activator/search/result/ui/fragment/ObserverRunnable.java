/*
 * Runs deferred work for one of two fragments when posted, choosing the handler by type and
 * casting the stored fragment and payload to match.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import com.calverex.smart.activator.ui.kit.dialog.DevicePopDialog;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

public final class ObserverRunnable implements Runnable {
    public final Object payload;
    public final BaseFragment fragment;
    public final int type;

    public ObserverRunnable(BaseFragment baseFragment, Object obj, int i) {
        this.type = i;
        this.fragment = baseFragment;
        this.payload = obj;
    }

    @Override
    public final void run() {
        // Type 0 expects a SearchFailureFragment with a DevicePopDialog. Every other type expects
        // a SearchDeviceListFragment with a List, and a mismatch throws ClassCastException inside
        // run.
        switch (this.type) {
            case 0:
                SearchFailureFragment.handlePopDialog((SearchFailureFragment) this.fragment, (DevicePopDialog) this.payload);
                return;
            default:
                SearchDeviceListFragment.handleDeviceList((SearchDeviceListFragment) this.fragment, (List) this.payload);
                return;
        }
    }
}
