/*
 * Keeps the app shell's selected tab, which the shell sets as the user switches tabs.
 */
package com.calverex.smart.tab;

public class TabChangeManager {
    private String currentTab;

    public void onTabChanged(String tabName) {
        currentTab = tabName;
    }

    public String getCurrentTab() {
        return currentTab;
    }
}
