/*
 * The legacy settings home as its presenter drives it: the list page, a page opened for a result,
 * the motion tracking and PIR dialogs, and the camera pages closed.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {
    void exit(int resultCode);

    void gotoActivity(Intent intent, int requestCode);

    void showMotionTrackingDialog();

    void showPIRDialog();
}
