/*
 * The ONVIF settings page as its presenter drives it: a list page that also opens the ONVIF
 * sub-pages for a result (the request code tells which page came back).
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraOnVifView extends IBaseListView {
    void gotoActivityWithResult(Intent intent, int requestCode);
}
