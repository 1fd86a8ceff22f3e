/*
 * The presenter of the base station's detection alarm sound page (station_alarm_sound): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraSelectStationDetectionAlarmPresenter extends EnumChoicePresenter {

    public CameraSelectStationDetectionAlarmPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "station_alarm_sound");
        mModel.labelRange(context.getString(R.string.ipc_settings_sound_item));
        updateList();
    }
}
