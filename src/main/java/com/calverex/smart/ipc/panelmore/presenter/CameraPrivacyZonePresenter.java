/*
 * The privacy zone page's presenter: the ipc_privacy_zone switch (sent to the camera, the list
 * shown again once it is there or, when refused, with the value the camera kept) and, while the
 * zone is on, the zone editor row, which asks for the editor by its route (privateAreaSetting,
 * with the camera as devId).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncPrivacyPolygonSetting;
import com.calverex.smart.ipc.panelmore.func.FuncPrivacyZoneSwitch;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

public class CameraPrivacyZonePresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final String mDevId;
    private final FuncListModel mModel;

    public CameraPrivacyZonePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new FuncListModel(context, devId, mHandler);
        mModel.add(new FuncPrivacyZoneSwitch(mModel.getCamera())).add(new FuncPrivacyPolygonSetting(mModel.getCamera()));
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1679: // the switch reached the camera
            case 1680: // it did not
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1688: // the zone editor row
                Bundle bundle = new Bundle();
                bundle.putString("devId", mDevId);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "privateAreaSetting", bundle));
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
