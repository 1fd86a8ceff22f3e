package com.calverex.smart.uibizcomponents.home.devicecard.api;

import android.view.View;

/** A home device card: its UI bean and its sub-views by their one-letter codes. */
public interface IHomeDeviceCard {
    String getComponentName();

    IHomeDeviceCardUIBean getUiConfig();

    View getViewByCode(String name);
}
