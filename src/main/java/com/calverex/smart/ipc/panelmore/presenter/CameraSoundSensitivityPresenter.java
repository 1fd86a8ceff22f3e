/*
 * The presenter of the sound detection sensitivity page (decibel_sensitivity): the
 * values as check rows with the camera's current one checked; a row checked is sent to the camera
 * and the rows are shown again once the camera has it (or, when it is refused, with the value it
 * kept).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.EnumChoiceModel;

public class CameraSoundSensitivityPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final EnumChoiceModel mModel;

    public CameraSoundSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new EnumChoiceModel(context, devId, mHandler, "decibel_sensitivity")
                .label("0", context.getString(R.string.ipc_settings_status_low))
                .label("1", context.getString(R.string.ipc_settings_status_high));
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        if (!mModel.choose(id)) mView.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
