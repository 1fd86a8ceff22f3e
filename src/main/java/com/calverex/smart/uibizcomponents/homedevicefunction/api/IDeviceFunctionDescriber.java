package com.calverex.smart.uibizcomponents.homedevicefunction.api;

import android.view.View;
import android.widget.TextView;

/** Hands a function item's views to its UI bean. */
public interface IDeviceFunctionDescriber {
    View getSelf();

    TextView getIconView();

    TextView getTitleView();

    TextView getStatusView();
}
