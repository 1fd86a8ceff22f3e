/*
 * The indoor receiver settings page as its presenter drives it: a list page that can show the
 * receiver's pairing sheet.
 */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraReceiverSetView extends IBaseListView {
    void showConnectReceiverDialog();
}
