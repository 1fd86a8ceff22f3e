/*
 * Stand-in for the panel business bundle's "more" page presenter (com.tuya, not served): the type
 * the native app casts the page's presenter to before it reloads the menu by reflection.
 */
package com.tuya.smart.panel.base.presenter;

public class DevPanelMorePresenter {
}
