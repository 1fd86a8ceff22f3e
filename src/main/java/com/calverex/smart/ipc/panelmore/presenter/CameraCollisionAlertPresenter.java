/*
 * The collision alert page's presenter: the ipc_collision_alert switch (sent to the camera, the
 * list shown again once it is there) and the collision sensitivity row, which opens
 * CameraCollisionSensitiveActivity for the same camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncCollisionAlertSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitive;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

public class CameraCollisionAlertPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final String mDevId;
    private final FuncListModel mModel;

    public CameraCollisionAlertPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new FuncListModel(context, devId, mHandler);
        mModel.add(new FuncCollisionAlertSwitch(mModel.getCamera())).add(new FuncCollisionSensitive(mModel.getCamera()));
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203: // the value reached the camera
            case 1116: // it did not: the switch shows the camera's value again
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1115:
                mView.hideLoading();
                break;
            case 1687: // the sensitivity row
                mView.gotoActivity(CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(mDevId, mContext));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        if (!mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)) mView.hideLoading();
    }

    public void onClick(String id) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
