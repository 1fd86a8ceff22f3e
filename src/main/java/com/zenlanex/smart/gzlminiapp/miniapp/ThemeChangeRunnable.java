/*
 * Posts one of two dark-mode updates as a Runnable. The int code picks the target: 0 dispatches
 * the theme change to mini apps, and any other value applies the UI mode change.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

public final class ThemeChangeRunnable implements Runnable {
    public final int taskType;
    public final boolean darkMode;

    /**
     * The argument order is (darkMode, taskType).
     */
    public ThemeChangeRunnable(boolean z, int i) {
        this.taskType = i;
        this.darkMode = z;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                GZLMiniAppInitial.dispatchThemeChangeToMiniApps(this.darkMode);
                return;
            default:
                GZLMiniAppInitial.applyUiModeChange(this.darkMode);
                return;
        }
    }
}
