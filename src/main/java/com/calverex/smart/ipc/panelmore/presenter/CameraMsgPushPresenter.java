/*
 * The message push page's presenter: the doorbell's push, message and PIR switches and its motion
 * detection sensitivity, each sent to the camera; the list is shown again once the camera has the
 * value (1678) or, when it is refused (1680), with the value it kept.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncMsgMotionDetectionCheck;
import com.calverex.smart.ipc.panelmore.func.FuncMsgNotificationSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncMsgPirSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncMsgPushSwitch;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

public class CameraMsgPushPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final FuncListModel mModel;

    public CameraMsgPushPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        mModel.add(new FuncMsgPushSwitch(mModel.getCamera())).add(new FuncMsgNotificationSwitch(mModel.getCamera()))
                .add(new FuncMsgPirSwitch(mModel.getCamera())).add(new FuncMsgMotionDetectionCheck(mModel.getCamera()));
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1678 || msg.what == 1680) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        if (!mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)) mView.hideLoading();
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        if (!mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)) mView.hideLoading();
    }

    public void onClick(String id) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
