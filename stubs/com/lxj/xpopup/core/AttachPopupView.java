/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a popup attached to a view, its
 * content in a container whose background the theme colours.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = this;
    }

    public void applyDarkTheme() {
        attachPopupContainer.setBackgroundColor(Color.DKGRAY);
    }

    public void applyLightTheme() {
        attachPopupContainer.setBackgroundColor(Color.WHITE);
    }
}
