/*
 * The presenter of a one-choice settings page (EnumChoiceModel: the values of one data point):
 * the values as check rows with the camera's current one checked; a row checked is sent to the
 * camera and the rows are shown again once the camera has it (or, when it is refused, with the
 * value it kept).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.EnumChoiceModel;

public class EnumChoicePresenter extends BasePanelMorePresenter {
    protected final IBaseListView mView;
    protected final EnumChoiceModel mModel;

    public EnumChoicePresenter(Context context, IBaseListView view, String devId, String dpCode) {
        super(context);
        mView = view;
        mModel = new EnumChoiceModel(context, devId, mHandler, dpCode);
        setmModel(mModel);
    }

    public void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            updateList();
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
