/* The UI specs' toolbar icons, each a drawable (the platform's close icon). */
package com.calverex.smart.uispecs.component.toolbar;

public enum ToolbarIcon {
    CLOSE(android.R.drawable.ic_menu_close_clear_cancel);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
