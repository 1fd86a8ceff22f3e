/*
 * The presenter of the siren sound page (siren_sound): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraSelectSirenSoundPresenter extends EnumChoicePresenter {

    public CameraSelectSirenSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "siren_sound");
        mModel.labelRange(context.getString(R.string.ipc_settings_sound_item));
        updateList();
    }
}
