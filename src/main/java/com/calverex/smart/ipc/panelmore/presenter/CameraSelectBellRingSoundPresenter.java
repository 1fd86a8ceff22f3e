/*
 * The presenter of the doorbell's ring tune page (doorbell_ring_sound): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraSelectBellRingSoundPresenter extends EnumChoicePresenter {

    public CameraSelectBellRingSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "doorbell_ring_sound");
        mModel.labelRange(context.getString(R.string.ipc_settings_ring_tune_item));
        updateList();
    }
}
