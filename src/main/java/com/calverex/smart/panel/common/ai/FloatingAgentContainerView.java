/*
 * The panel AI agent fragment's root (layout fragment_panel_ai_agent): the container of the panel's
 * floating AI agent entry, over the pull-down agents' view. What the entry shows and does is in no
 * file (the fragment that fills it, PanelAIAgentFragment, too), so it holds its children alone.
 */
package com.calverex.smart.panel.common.ai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingAgentContainerView extends FrameLayout {
    public FloatingAgentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
