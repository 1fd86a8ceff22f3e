/*
 * The presenter of the recording time page (how long a motion alarm records, ipc_recording_time): its values
 * as check rows with the current one checked; a row checked is sent to the camera and the rows
 * are shown again once the camera has it (or, when it is refused, with the value it kept).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncSelectRecordingTime;
import com.calverex.smart.ipc.panelmore.model.EnumChoiceModel;

public class CameraRecordingTimePresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final EnumChoiceModel mModel;

    public CameraRecordingTimePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new EnumChoiceModel(context, devId, mHandler, "ipc_recording_time");
        mModel.add(new FuncSelectRecordingTime(mModel.getCamera()));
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

    public void onClick(String id) {
    }

    public void onSwitch(String id, boolean isOpen) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
