/*
 * Handles a click by passing a stored fragment and payload to one of two static handlers, chosen
 * by type. Type 0 needs an ActivatorFailureFragment and a String payload. Any other type needs a
 * SearchDeviceListFragment and a SuccessDeviceMoreInfoBean.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.io.Serializable;

public final class CustomServiceOrMoreInfoClickListener implements View.OnClickListener {
    public final int type;

    public CustomServiceOrMoreInfoClickListener(BaseFragment baseFragment, Serializable serializable, int i) {
        this.type = i;
        this.fragment = baseFragment;
        this.payload = serializable;
    }

    public final BaseFragment fragment;
    public final Serializable payload;

    @Override
    public final void onClick(View view) {
        // The casts are checked only when the click arrives, so a fragment or payload of the wrong
        // class for its type throws ClassCastException then, not at construction.
        switch (this.type) {
            case 0:
                ActivatorFailureFragment.onContactClick((ActivatorFailureFragment) this.fragment, (String) this.payload, view);
                return;
            default:
                SearchDeviceListFragment.onMoreInfoClick((SearchDeviceListFragment) this.fragment, (SuccessDeviceMoreInfoBean) this.payload, view);
                return;
        }
    }
}
