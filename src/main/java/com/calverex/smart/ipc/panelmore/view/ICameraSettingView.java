/*
 * The camera settings home as its presenter drives it: its rows, the pages it opens (for a
 * result: 30001 and 30002 reload the rows), closing the camera's pages, the PIR dialog and a tap
 * on a third-party entry.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraSettingView extends IBaseListView {
    void exit(int code);

    void gotoActivity(Intent intent, int requestCode);

    void showPIRDialog();

    void onThirdSupportClick(String key);
}
