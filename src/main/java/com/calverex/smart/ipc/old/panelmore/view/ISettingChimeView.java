/*
 * The legacy chime page as its presenter drives it: the white panel chime page's view.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import com.calverex.smart.camera.whitepanel.view.ISelectedBellTypeView;

public interface ISettingChimeView extends ISelectedBellTypeView {
}
