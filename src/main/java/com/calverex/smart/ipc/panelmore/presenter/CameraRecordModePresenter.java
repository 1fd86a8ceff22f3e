/*
 * The recording mode page's presenter: the record_mode choices (event, continuous, timed), sent to
 * the camera; the list is shown again once the camera answers (1203), with the value it then holds.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncChangeRecordModel;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

public class CameraRecordModePresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final FuncListModel mModel;

    public CameraRecordModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        mModel.add(new FuncChangeRecordModel(context, mModel.getCamera()));
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        if (!mModel.onOperate(id, type, status)) mView.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
