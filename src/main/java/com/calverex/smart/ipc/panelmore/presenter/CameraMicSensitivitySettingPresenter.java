/*
 * The presenter of the recording (microphone) sensitivity page (mic_sensitivity): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraMicSensitivitySettingPresenter extends EnumChoicePresenter {

    public CameraMicSensitivitySettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "mic_sensitivity");
        mModel.label("0", context.getString(R.string.ipc_settings_status_low))
                .label("1", context.getString(R.string.ipc_settings_status_mid))
                .label("2", context.getString(R.string.ipc_settings_status_high));
        updateList();
    }
}
