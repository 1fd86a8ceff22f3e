/*
 * The presenter of the base station's doorbell ringtone page (station_doorbell_ring): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraSelectStationDoorbellRingtonePresenter extends EnumChoicePresenter {

    public CameraSelectStationDoorbellRingtonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "station_doorbell_ring");
        mModel.labelRange(context.getString(R.string.ipc_settings_ring_tune_item));
        updateList();
    }
}
