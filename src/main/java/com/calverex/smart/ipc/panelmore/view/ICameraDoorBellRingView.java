/*
 * The doorbell ring page as its presenter drives it: the list page, the offer to pair a ring
 * while the doorbell has none, and the page closed.
 */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraDoorBellRingView extends IBaseListView {
    void showNoMatchRingView();

    void exit();
}
