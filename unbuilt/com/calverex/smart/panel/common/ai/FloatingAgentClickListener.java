/*
 * Dispatches clicks on the floating agent container to its primary handler for mode 0 and its
 * secondary handler otherwise. Each call passes the container, its scope control and the clicked
 * view.
 */
package com.calverex.smart.panel.common.ai;

import android.view.View;

import com.calverex.smart.floatingx.listener.control.IFxScopeControl;

public final class FloatingAgentClickListener implements View.OnClickListener {
    public final IFxScopeControl control;
    public final int mode;
    public final FloatingAgentContainerView view;

    /**
     * Arguments arrive as container, control, mode, an order that differs from the field
     * declarations.
     */
    public FloatingAgentClickListener(FloatingAgentContainerView floatingAgentContainerView, IFxScopeControl iFxScopeControl, int i) {
        this.mode = i;
        this.view = floatingAgentContainerView;
        this.control = iFxScopeControl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FloatingAgentContainerView.onPrimaryClick(this.view, this.control, view);
                break;
            default:
                FloatingAgentContainerView.onSecondaryClick(this.view, this.control, view);
                break;
        }
    }
}
