/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a popup at the bottom of the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    /** The popup's look on the dark theme (popupInfo.isDarkTheme); subclasses colour their own views. */
    public void applyDarkTheme() {
    }

    public void applyLightTheme() {
    }
}
