/*
 * The presenter of the indoor receiver's do-not-disturb period page: a new period, or the changed
 * one, is kept as the camera's two timers (ReceiverNoDisturbModel); the page closes once both are
 * kept, and tells of a refusal by a toast.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.ReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;
import com.calverex.smart.utils.ToastUtil;

public class ReceiverNoDisturbAddPresenter extends BasePanelMorePresenter {
    private final ReceiverNoDisturbModel mModel;
    private IReceiverNoDisturbAddView mView;

    public ReceiverNoDisturbAddPresenter(Context context, IReceiverNoDisturbAddView view, String devId) {
        super(context);
        mView = view;
        mModel = new ReceiverNoDisturbModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void saveNoDisturbAlarm(String startTime, String endTime, String loops) {
        mModel.savePeriod(null, null, startTime, endTime, loops, null, this::saved);
    }

    public void editNoDisturbPeriod(String startId, String endId, String startTime, String endTime, String loops, String aliasName) {
        mModel.savePeriod(startId, endId, startTime, endTime, loops, aliasName, this::saved);
    }

    private void saved(boolean success) {
        if (mView == null) return;
        if (success) mView.saveAlarmSuccess();
        else ToastUtil.shortToast(mContext, mContext.getString(R.string.ipc_errmsg_op_failed));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mModel.onDestroy();
    }
}
