/*
 * Implements two dialog callback interfaces for a loading fragment. Each call is forwarded to a
 * matching static method that takes only the fragment.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip;

public final class SearchLoadingCallbacks implements DialogBleTip.OnDialogBleCloseClick, DialogBleTip.OnBlueScanPermissionListener {

    public final SearchLoadingFragment fragment;

    public SearchLoadingCallbacks(SearchLoadingFragment searchLoadingFragment) {
        this.fragment = searchLoadingFragment;
    }

    @Override
    public void onClickCloseBlueDialogTip() {
        SearchLoadingFragment.onCloseBlueDialogTip(this.fragment);
    }

    /**
     * Invoked through the permission callback interface; nothing is stored here beyond the
     * fragment reference.
     */
    @Override
    public void onBlueScanPermissionGrantedListener() {
        SearchLoadingFragment.onBlueScanPermissionGranted(this.fragment);
    }
}
