/*
 * The presenter of the doorbell ring page: while the doorbell has no ring paired (doorbell_ring_exist
 * false) the page offers to pair one; pairing sends doorbell_ring_match to the doorbell and the
 * page closes once the doorbell has it. These codes are the camera data point standard's (the tree
 * names none of them).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.view.ICameraDoorBellRingView;

public class CameraDoorBellRingPresenter extends BasePanelMorePresenter {
    static final String DP_RING_EXIST = "doorbell_ring_exist";
    static final String DP_RING_MATCH = "doorbell_ring_match";

    private final ICameraDoorBellRingView mView;
    private final FuncListModel mModel;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
        if (!Boolean.TRUE.equals(mModel.getCamera().queryValueByDPCode(DP_RING_EXIST, Boolean.class))) {
            mView.showNoMatchRingView();
        }
    }

    public void addRing() {
        mView.showLoading();
        mModel.getCamera().publishDP(DP_RING_MATCH, true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            if (msg.what == 1203) mView.exit();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
