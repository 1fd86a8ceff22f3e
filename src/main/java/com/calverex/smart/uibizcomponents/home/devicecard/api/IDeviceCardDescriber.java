package com.calverex.smart.uibizcomponents.home.devicecard.api;

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

/** Hands a device card's views (null where the card has none) and its feature settings to the card's UI bean. */
public interface IDeviceCardDescriber {
    String getComponentName();

    ThingImageView getDeviceImageView();

    ThingTextView getDeviceNameView();

    ThingTextView getStatusView();

    ThingTextView getRoomNameView();

    ThingTextView getSwitchView();

    ThingTextView getSwitchOnView();

    ThingTextView getSwitchOffView();

    ThingImageView getSwitchCompatView();

    ThingTextView getArrowView();

    ThingTextView getOfflineView();

    ThingTextView getGroupIconView();

    ThingTextView getDividerView();

    ThingTextView getHideTagDividerView();

    ThingImageView getHideTagImagerView();

    HomeDeviceCardFeatureBean getFeatureBean();
}
