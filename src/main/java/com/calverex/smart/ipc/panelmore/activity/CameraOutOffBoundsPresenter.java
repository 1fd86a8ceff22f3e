/*
 * The cross-line detection page's presenter: the out_off_bounds switch (sent to the camera, the
 * list shown again once it is there) and the detection area row, which asks for the area editor
 * by its route (detectionPolygonAreaSetting, with the camera as devId).
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBoundsSet;
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBoundsSwitch;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;

/**
 * The presenter builds a FuncListModel holding a switch row and an area row for the camera and
 * shows its list. Handler messages then end the loading state, redraw the list, or open the area
 * editor.
 */
public class CameraOutOffBoundsPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final String mDevId;
    private final FuncListModel mModel;

    public CameraOutOffBoundsPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        // The model gets mHandler, which this class does not declare and so inherits from
        // BasePanelMorePresenter.
        mModel = new FuncListModel(context, devId, mHandler);
        // add returns the model, so the switch row and the area row are added in one chain.
        mModel.add(new FuncOutOffBoundsSwitch(mModel.getCamera())).add(new FuncOutOffBoundsSet(mModel.getCamera()));
        setmModel(mModel);
        // The list is shown once here at construction, before any message arrives.
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Messages 1203 and 1116 both end the wait and redraw the list from the model. Message
            // 1115 only ends the wait and leaves the rows as they were.
            case 1203:
            case 1116:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1115:
                mView.hideLoading();
                break;
            // Opens the area editor through the router with only devId in the bundle; the list is
            // not redrawn.
            case 1689: // the detection area row
                Bundle bundle = new Bundle();
                bundle.putString("devId", mDevId);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "detectionPolygonAreaSetting", bundle));
                break;
            default:
                break;
        }
        // Every message, whether handled above or not, is still passed to the base class, and its
        // result is returned.
        return super.handleMessage(msg);
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        // A false result from onOperate takes down the spinner shown just above at once. On true,
        // the spinner is left for a hideLoading call in handleMessage.
        if (!mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)) mView.hideLoading();
    }

    public void onClick(String id) {
        // A click shows no loading and ignores onOperate's result; false is passed as the state
        // argument.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then the model.
        super.onDestroy();
        mModel.onDestroy();
    }
}
