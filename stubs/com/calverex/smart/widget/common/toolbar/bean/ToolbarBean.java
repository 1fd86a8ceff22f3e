/* Stand-in for the UI kit's toolbar action: its kind, its icon (a drawable id) and its click. */
package com.calverex.smart.widget.common.toolbar.bean;

import android.view.View;

public class ToolbarBean {
    public final ToolbarActionType type;
    public final int resId;
    public final View.OnClickListener listener;

    public ToolbarBean(ToolbarActionType type, int resId, View.OnClickListener listener) {
        this.type = type;
        this.resId = resId;
        this.listener = listener;
    }
}
