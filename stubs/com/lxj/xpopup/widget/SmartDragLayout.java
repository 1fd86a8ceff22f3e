/* Stand-in for XPopup's SmartDragLayout (com.lxj.xpopup, JitPack, not served): the draggable frame of a bottom popup, a plain frame here. */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {
    public SmartDragLayout(Context context) {
        super(context);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
