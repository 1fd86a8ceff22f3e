/* The UI specs' toolbar icons, each a drawable (the platform's close and add icons, AppCompat's back arrow). */
package com.calverex.smart.uispecs.component.toolbar;

/**
 * Each constant carries one drawable resource id, handed out by getResId.
 */
public enum ToolbarIcon {
    CLOSE(android.R.drawable.ic_menu_close_clear_cancel),
    BACK(androidx.appcompat.R.drawable.abc_ic_ab_back_material),
    /**
     * Uses the same resource id as BACK, so the two constants give the same drawable.
     */
    BACK_WHITE(androidx.appcompat.R.drawable.abc_ic_ab_back_material),
    ADD_PRIMARY_COLOR(android.R.drawable.ic_input_add),
    /**
     * This constant and the four after it take their drawables from the homepage toolbar module's
     * resources.
     */
    IPC(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_ipc),
    SECURITY(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_security),
    ENERGY(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_energy),
    ELECTION_GATEWAY(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_gateway),
    VOICE(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_voice);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    /**
     * A resource id, not a Drawable; the caller resolves it through its own Context.
     */
    public int getResId() {
        return resId;
    }
}
