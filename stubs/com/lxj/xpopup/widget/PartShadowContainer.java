/* Stand-in for XPopup's PartShadowContainer (com.lxj.xpopup, JitPack, not served): the container of a part-shadow popup, a plain frame here. */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PartShadowContainer extends FrameLayout {
    public PartShadowContainer(Context context) {
        super(context);
    }

    public PartShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
