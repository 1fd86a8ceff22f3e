/*
 * The app shell's tab settings: the icon colours of the tab bar, the tab change manager, and the
 * tab configs that were skipped (no getter, no view, or a getter that failed) are logged.
 */
package com.calverex.smart.tab;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.TabConfig;


public final class ThingTabConfig {
    private static final String TAG = "ThingTabConfig";
    private static final ThingTabConfig INSTANCE = new ThingTabConfig();

    private final TabChangeManager tabChangeManager = new TabChangeManager();

    private ThingTabConfig() {
    }

    public static ThingTabConfig getInstance() {
        return INSTANCE;
    }

    public void skipConfig(TabConfig config) {
        LogUtil.w(TAG, "tab skipped: " + config.name);
    }

    public TabChangeManager getTabChangeManager() {
        return tabChangeManager;
    }

    public int getIconNormalColor() {
        return ContextCompat.getColor(MicroContext.getApplication(), R.color.appshell_tab_icon_normal);
    }

    public int getIconSelectedColor() {
        return ContextCompat.getColor(MicroContext.getApplication(), R.color.appshell_tab_icon_selected);
    }
}
