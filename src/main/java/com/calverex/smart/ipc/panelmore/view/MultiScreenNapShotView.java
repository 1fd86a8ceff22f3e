/*
 * The area editor over a camera's snapshot (cross-line, privacy zone and multi-area pages): the
 * layout the editor's areas are drawn in; its pages are not in the build yet.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MultiScreenNapShotView extends FrameLayout {
    public MultiScreenNapShotView(Context context) {
        super(context);
    }

    public MultiScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
