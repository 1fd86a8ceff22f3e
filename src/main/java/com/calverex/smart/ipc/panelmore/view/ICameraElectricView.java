/*
 * The battery page as its presenter drives it: the list page, and the low battery alarm's picker
 * dialog shown or closed.
 */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraElectricView extends IBaseListView {
    void showLowPowerDialog();

    void hideLowPowerDialog();
}
