/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a popup shown in a dialog window. On
 * the first show its layout (getImplLayoutId) is inflated into it, then initPopupContent and
 * onCreate run; the builder's options decide whether back and outside touches dismiss it.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;
    private boolean inflated;

    public BasePopupView(Context context) {
        super(context);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public void initPopupContent() {
    }

    public void onCreate() {
    }

    /** Runs when the popup's window is dismissed (and, with isDestroyOnDismiss, before onDestroy). */
    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Inflates the popup's layout into it, once. */
    protected void addInnerContent() {
        if (!inflated && getImplLayoutId() != 0) {
            inflated = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            addInnerContent();
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setDimAmount(android.graphics.Color.alpha(com.lxj.xpopup.XPopup.shadowBgColor) / 255f);
            }
            dialog.setOnDismissListener(d -> {
                onDismiss();
                if (popupInfo.isDestroyOnDismiss) onDestroy();
            });
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
