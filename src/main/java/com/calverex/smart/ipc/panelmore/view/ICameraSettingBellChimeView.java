/*
 * The chime settings page as its presenter drives it: the list page, and the chime run time's
 * picker dialog shown or closed.
 */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraSettingBellChimeView extends IBaseListView {
    void showChimeRuntimDialog();

    void hideChimeRuntimeDialog();
}
