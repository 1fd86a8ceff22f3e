/*
 * Holds one OnClickListener class for every device card click and picks the handler by the kind
 * given at construction: 0 to 3 go to card, switch, quick action and more handlers in
 * DataToDeviceCardConvertImpl, and 4 to 8 go to the card, switch, quick action, more and status
 * handlers in DataToDeviceCardConvertImpl2. Each handler gets the controller, the bean and the
 * clicked view.
 */
package com.calverex.smart.device.list.impl;

import android.view.View;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.ui.IDeviceListController;

public final class DeviceCardClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; it picks the handler on every click.
     */
    public final int kind;
    public final IDeviceListController controller;
    public final HomeItemUIBean bean;

    public DeviceCardClickListener(IDeviceListController iDeviceListController, HomeItemUIBean homeItemUIBean, int i) {
        this.kind = i;
        this.controller = iDeviceListController;
        this.bean = homeItemUIBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DataToDeviceCardConvertImpl.onCardClick(this.controller, this.bean, view);
                return;
            case 1:
                DataToDeviceCardConvertImpl.onSwitchClick(this.controller, this.bean, view);
                return;
            case 2:
                DataToDeviceCardConvertImpl.onQuickActionClick(this.controller, this.bean, view);
                return;
            case 3:
                DataToDeviceCardConvertImpl.onMoreClick(this.controller, this.bean, view);
                return;
            case 4:
                DataToDeviceCardConvertImpl2.onCardClick(this.controller, this.bean, view);
                return;
            case 5:
                DataToDeviceCardConvertImpl2.onSwitchClick(this.controller, this.bean, view);
                return;
            case 6:
                DataToDeviceCardConvertImpl2.onQuickActionClick(this.controller, this.bean, view);
                return;
            case 7:
                DataToDeviceCardConvertImpl2.onMoreClick(this.controller, this.bean, view);
                return;
            case 8:
                DataToDeviceCardConvertImpl2.onStatusClick(this.controller, this.bean, view);
                return;
            default:
                // Covers 9 and any other value outside 0 to 8, negatives included.
                DataToDeviceCardConvertImpl2.onExtraActionClick(this.controller, this.bean, view);
                return;
        }
    }
}
