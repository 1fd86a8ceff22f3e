package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * One listener class serves many click sites. The action value picks the handler and decides which
 * types the three Object fields are cast to. A mismatched value or field type throws
 * ClassCastException only when the click happens.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object context;
    public final Object extra;

    /**
     * The argument order differs from the field order: target comes first, then the action, then
     * context, then extra.
     */
    public DispatchingClickListener(Object obj, int i, Object obj2, Object obj3) {
        this.action = i;
        this.target = obj;
        this.context = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivatorFindBlueDialog.onConnectClick((ActivatorFindBlueDialog.GetConnectClickListener) this.target, (Dialog) this.context, (ActivatorFindBlueDialog) this.extra, view);
                return;
            // Actions 1 to 8 and the default belonged to the device cards, the evaluation cell, the
            // OTA list, the space page's and large card's empty, edit and environment rows, the
            // version check cell and the camera middleware: their hosts are in no file, or in this
            // build have no such click, and nothing builds this listener with them (README).
        }
    }
}
