/*
 * The presenter of the indoor receiver's do-not-disturb page (ReceiverNoDisturbModel): whether the
 * camera has it and it is on, its switch sent to the camera (the page shows the state the camera
 * kept), and its periods, read again after one is deleted.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.panelmore.model.ReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbView;

import java.util.ArrayList;

/**
 * Reads the do-not-disturb point straight from the model's camera and leaves the periods to the
 * model's callbacks. Every call back into the page first checks mView, which onDestroy clears, so
 * an answer that arrives after the page is gone reaches nothing. The devId arguments are never
 * read; the model's own device is used.
 */
public class ReceiverNoDisturbPresenter extends BasePanelMorePresenter {
    private final ReceiverNoDisturbModel mModel;
    private IReceiverNoDisturbView mView;

    public ReceiverNoDisturbPresenter(Context context, IReceiverNoDisturbView view, String devId) {
        super(context);
        mView = view;
        mModel = new ReceiverNoDisturbModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public boolean isNoDisturbSupport(String devId) {
        return mModel.getCamera().querySupportByDPCode(ReceiverNoDisturbModel.DP_NO_DISTURB);
    }

    public boolean isNoDisturbOpen(String devId) {
        // Boolean.TRUE.equals makes a missing (null) value read as off.
        return Boolean.TRUE.equals(mModel.getCamera().queryValueByDPCode(ReceiverNoDisturbModel.DP_NO_DISTURB, Boolean.class));
    }

    public void changeNoDisturbStatus(boolean open) {
        mModel.getCamera().publishDP(ReceiverNoDisturbModel.DP_NO_DISTURB, open, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (mView != null) mView.changeNoDisturbStatus(open);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // On a refusal the page is given the opposite of what was asked, which is the
                // state before the tap, so its switch goes back.
                if (mView != null) mView.changeNoDisturbStatus(!open);
            }
        });
    }

    public void getNoDisturbPeriod(String devId) {
        mModel.getPeriods(periods -> {
            // A null answer becomes an empty list, so the page always gets a list to show.
            if (mView != null) mView.refreshNoDisturbList(periods == null ? new ArrayList<>() : periods);
        });
    }

    public void removeNoDisturbPeriod(String startId, String endId) {
        // The list is read again whether the removal succeeded or not, so the page shows what the
        // camera kept.
        mModel.removePeriod(startId, endId, success -> getNoDisturbPeriod(null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mModel.onDestroy();
    }
}
