package com.calverex.smart.activator.home.entrance.autoscan.action;

import android.app.Activity;

import com.calverex.smart.familylist.ui.HomeFuncManager;
import com.calverex.smart.familylist.ui.widget.OnPopDismissListener;

/**
 * Implements many unrelated callback interfaces so one class can stand in for any of them. Each
 * method casts owner to the single type it serves. Only the callbacks whose handlers are in the
 * build stay: the home-switch popup's (kind 27, the family manager; kind 28, its dismissal).
 */
public final class AutoScanCallbackAdapter implements HomeFuncManager.OnFuncChooseListener, OnPopDismissListener {
    public final int kind;
    /**
     * Owner is untyped. An owner of the wrong type for the method being called fails with
     * ClassCastException when the callback fires, not at construction.
     */
    public final Object owner;

    public AutoScanCallbackAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        HomeFuncManager.handleDialogDismiss((HomeFuncManager) owner);
    }

    @Override
    public void onFamilyManagerClick() {
        // Owner only needs to be an Activity here, unlike onDismiss, which requires a
        // HomeFuncManager.
        HomeFuncManager.handleFamilyManageNavigation((Activity) this.owner);
    }
}
