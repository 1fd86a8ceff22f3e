/*
 * The presenter of the chime settings page (route camera_bell_settings): the chime type row
 * (doorbell_chime, opening the chime type page), and for a mechanical chime its run time
 * (chime_run_time, seconds, set in the page's picker) or for a digital one its volume slider
 * (chime_ring_volume). The run time code is the camera data point standard's (the tree names
 * none). A value set is sent to the camera and the rows shown again once it answers, and again
 * when the page comes back.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.calverex.smart.ipc.panelmore.model.ValuePointModel;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingChimePresenter extends BasePanelMorePresenter {
    static final String DP_CHIME = "doorbell_chime";
    static final String DP_RUNTIME = "chime_run_time";
    static final String DP_VOLUME = "chime_ring_volume";

    private final ICameraSettingBellChimeView mView;
    private final ValuePointModel mModel;

    public CameraSettingChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context);
        mView = view;
        mModel = new ValuePointModel(context, devId, mHandler);
        setmModel(mModel);
        updateList();
    }

    private void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (mModel.isSupport(DP_CHIME)) {
            String chime = mModel.getCamera().queryValueByDPCode(DP_CHIME, String.class);
            int type = "0".equals(chime) ? R.string.ipc_chime_mechanical : "1".equals(chime) ? R.string.ipc_chime_digital : R.string.ipc_chime_without;
            rows.add(new ClickItem(DP_CHIME, mContext.getString(R.string.ipc_settings_chime_type), mContext.getString(type), NormaItem.LOCATE.START));
            if ("0".equals(chime) && mModel.isSupport(DP_RUNTIME)) {
                rows.add(new ClickItem(DP_RUNTIME, String.format(mContext.getString(R.string.ipc_chime_run_time), getChimeRunTime() + "s"), "", NormaItem.LOCATE.END));
            } else if ("1".equals(chime) && mModel.isSupport(DP_VOLUME)) {
                int[] range = mModel.getRange(DP_VOLUME);
                rows.add(new SeekBarWithTitleItem(DP_VOLUME, mContext.getString(R.string.ipc_setting_ringtone_volume), "", mModel.getValue(DP_VOLUME), range[0], range[1]));
            }
        }
        mView.updateSettingList(rows);
    }

    public void onClick(String id) {
        if (DP_CHIME.equals(id)) {
            mView.gotoActivity(CameraSelectBellChimeActivity.gotoSelectBellChimeActivity(mModel.getDevId(), mContext));
        } else if (DP_RUNTIME.equals(id)) {
            mView.showChimeRuntimDialog();
        }
    }

    public void onProgressChanged(String id, int progress) {
        if (DP_VOLUME.equals(id)) mModel.setValue(DP_VOLUME, progress);
    }

    public int getChimeRunTime() {
        return mModel.getValue(DP_RUNTIME);
    }

    public void setRuntimeValue(int seconds) {
        mView.showLoading();
        mModel.setValue(DP_RUNTIME, seconds);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            mView.hideChimeRuntimeDialog();
            updateList();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
