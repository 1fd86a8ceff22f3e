/*
 * The presenter of the screen settings page (route camera_screen_set): the screen switch
 * (screen_switch) and its brightness (screen_brightness), each row while the camera has its point;
 * the codes are the camera data point standard's (the tree names none of them).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class ScreenSettingPresenter extends PointListPresenter {

    public ScreenSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        points.put("screen_switch", context.getString(R.string.ipc_setting_screen_switch));
        points.put("screen_brightness", context.getString(R.string.ipc_settings_display_brightness));
        updateList();
    }
}
