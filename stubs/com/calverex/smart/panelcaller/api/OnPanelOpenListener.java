/* Stand-in for the panel caller SDK's listener: a panel opened (its window, the time) and the pre-connect before a panel opens. */
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String window, long time);

    default void onPreConnectBeforePanel(String window) {
    }
}
