/*
 * The presenter of the sound detection page: the detection switch (decibel_switch) and, while it
 * is on, the sensitivity levels (decibel_sensitivity) as check rows with the camera's current one
 * checked. A switch or a level is sent to the camera and the rows are shown again once the camera
 * answers.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraSoundCheckPresenter extends EnumChoicePresenter {
    static final String DP_SWITCH = "decibel_switch";

    public CameraSoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "decibel_sensitivity");
        mModel.label("0", context.getString(R.string.ipc_settings_status_low))
                .label("1", context.getString(R.string.ipc_settings_status_high));
        updateList();
    }

    @Override
    public void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (mModel.getCamera().querySupportByDPCode(DP_SWITCH)) {
            boolean on = Boolean.TRUE.equals(mModel.getCamera().queryValueByDPCode(DP_SWITCH, Boolean.class));
            rows.add(DelegateUtil.generateSwitchItem(DP_SWITCH, mContext.getString(R.string.ipc_sound_detected_switch_settings), NormaItem.LOCATE.SINGLE, on));
            if (on) {
                rows.add(DelegateUtil.generateTitleItem("decibel_sensitivity", mContext.getString(R.string.ipc_sound_detect_settings)));
                rows.addAll(mModel.getListShowData());
            }
        }
        mView.updateSettingList(rows);
    }

    public void onSwitched(String id, boolean on) {
        if (!DP_SWITCH.equals(id)) return;
        mView.showLoading();
        mModel.getCamera().publishDP(DP_SWITCH, on, new IPublishDpsCallback() {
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

    public void onClick(String id) {
    }
}
