/*
 * The presenter of the indoor receiver settings page: the pairing row (shows the pairing sheet,
 * whose Connect sends ipc_dingdong_pair to the camera, with a toast of the answer) and, while the
 * camera has it, the do-not-disturb row (opens its page).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.model.ReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.view.ICameraReceiverSetView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The row list is built only in the constructor; the pairing row always appears, and the
 * do-not-disturb row appears only if the camera supports that point.
 */
public class IndoorReceiverSetPresenter extends BasePanelMorePresenter {
    /**
     * A row id, not a data point: onClick uses it to tell the pairing row from the do-not-disturb
     * row, whose id is the data point code itself.
     */
    static final String ROW_CONNECT = "receiver_connect";
    static final String DP_PAIR = "ipc_dingdong_pair";

    private final ICameraReceiverSetView mView;
    private final ReceiverNoDisturbModel mModel;

    public IndoorReceiverSetPresenter(Context context, ICameraReceiverSetView view, String devId) {
        super(context);
        mView = view;
        mModel = new ReceiverNoDisturbModel(context, devId, mHandler);
        setmModel(mModel);
        updateList();
    }

    private void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        rows.add(new ClickItem(ROW_CONNECT, mContext.getString(R.string.ipc_receiver_connect), "", NormaItem.LOCATE.SINGLE));
        // Checked once, when the list is built.
        if (mModel.getCamera().querySupportByDPCode(ReceiverNoDisturbModel.DP_NO_DISTURB)) {
            rows.add(new ClickItem(ReceiverNoDisturbModel.DP_NO_DISTURB, mContext.getString(R.string.ipc_receiver_disturb), "", NormaItem.LOCATE.SINGLE));
        }
        mView.updateSettingList(rows);
    }

    /**
     * Any id other than the two rows' ids is ignored.
     */
    public void onClick(String id) {
        if (ROW_CONNECT.equals(id)) {
            mView.showConnectReceiverDialog();
        } else if (ReceiverNoDisturbModel.DP_NO_DISTURB.equals(id)) {
            mView.gotoActivity(CameraIndoorReceiverDisturbSetActivity.gotoIndoorReceiverDisturbSetActivityIntent(mModel.getDevId(), mContext));
        }
    }

    /**
     * Every row in this list is a click row, so there is no switch to handle.
     */
    public void onSwitch(String id, boolean isChecked) {
    }

    public void sendDingDongPair() {
        // Sends true to start pairing. No loading is shown and the list is not redrawn; the only
        // feedback is a toast for success or for failure.
        mModel.getCamera().publishDP(DP_PAIR, true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.ipc_receiver_connect_sent));
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.ipc_errmsg_op_failed));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
