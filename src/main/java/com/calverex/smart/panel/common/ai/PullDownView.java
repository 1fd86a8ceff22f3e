/*
 * The panel's pull-down AI agents' view (id pull_down_container of fragment_panel_ai_agent). The
 * agents it lists and its pull-down are in no file, so it holds its children alone.
 */
package com.calverex.smart.panel.common.ai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullDownView extends FrameLayout {
    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
