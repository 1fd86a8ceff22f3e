/*
 * Minimal view for common shortcuts: it only logs each presenter callback and does no UI work of
 * its own.
 */
package com.calverex.smart.commonbiz.shortcut.common;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public class CommonShortcutView implements Contract.View {
    private static final String TAG = "CommonShortcutView";
    private Contract.Presenter mPresenter;

    @Override
    public void onHasPinnedShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "onHasPinnedShortcut");
    }

    @Override
    public void onRequestPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "onRequestPinShortcut");
    }

    @Override
    public void onShortcutCreateFailed() {
        L.d(TAG, "onShortcutCreateFailed");
    }

    @Override
    public void onShortcutCreateSuccess() {
        L.d(TAG, "onShortcutCreateSuccess");
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        // Called from CommonShortcutPresenter's constructor, which links the two before any
        // callback can arrive.
        this.mPresenter = presenter;
    }
}
