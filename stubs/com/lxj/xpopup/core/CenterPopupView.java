/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a popup in the middle of the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    /** The container the content goes into (the popup itself), the content, and a layout to bind instead of the popup's own (0: none). */
    public FrameLayout centerPopupContainer = this;
    public View contentView;
    public int bindLayoutId;

    public CenterPopupView(Context context) {
        super(context);
    }

    /** Colours the popup by the builder's theme. */
    public void applyTheme() {
        setBackgroundColor(popupInfo.isDarkTheme ? Color.DKGRAY : Color.WHITE);
    }
}
