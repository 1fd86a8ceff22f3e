/*
 * Dispatches global-layout events to one of two static handlers, chosen by an int code. Type 0
 * calls IDEDtoolsPopView.handleGlobalLayout and any other value calls
 * RVItemExposureListener.handleGlobalLayout. The target is cast to match, so a target of the wrong
 * class throws ClassCastException on the first layout pass.
 */
package com.zenlanex.smart.gzlminiapp.ide.view;

import android.view.ViewTreeObserver;

import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int listenerType;
    public final Object target;

    public ViewLayoutListener(Object obj, int i) {
        this.listenerType = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.listenerType) {
            case 0:
                IDEDtoolsPopView.handleGlobalLayout((IDEDtoolsPopView) this.target);
                return;
            default:
                RVItemExposureListener.handleGlobalLayout((RVItemExposureListener) this.target);
                return;
        }
    }
}
