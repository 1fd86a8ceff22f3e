/*
 * The presenter of the ringtone page: the chime's ring tune (chime_ring_tune, a row that opens its
 * choice page) and its volume (chime_ring_volume, a slider in the schema's min..max, else 0..100),
 * each while the camera has the point. A slider moved is sent to the camera and the rows are shown
 * again once the camera answers.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its rows from the camera's current values through FuncListModel. updateList runs once
 * from the constructor and again after every publish answer. Both success and refusal post to
 * mHandler (1203 or 1116), and handleMessage rebuilds the list either way. So a refused volume
 * change puts the slider back at the camera's value. The tune is never sent from here; its row
 * only opens SelectRingToneActivity.
 */
public class RingToneSettingPresenter extends BasePanelMorePresenter {
    static final String DP_RING_TUNE = "chime_ring_tune";
    static final String DP_RING_VOLUME = "chime_ring_volume";

    private final IBaseListView mView;
    private final FuncListModel mModel;

    public RingToneSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
        // The list is built during construction, so the view must already accept updateSettingList
        // when the presenter is created.
        updateList();
    }

    public void updateList() {
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        List<IDisplayableItem> rows = new ArrayList<>();
        if (camera.querySupportByDPCode(DP_RING_TUNE)) {
            String tune = camera.queryValueByDPCode(DP_RING_TUNE, String.class);
            // A null tune shows an empty value. Otherwise the tune is put into the item string's
            // format, so the row shows the current choice.
            rows.add(new ClickItem(DP_RING_TUNE, mContext.getString(R.string.ipc_settings_ring_tune_select),
                    tune == null ? "" : String.format(mContext.getString(R.string.ipc_settings_ring_tune_item), tune), NormaItem.LOCATE.SINGLE));
        }
        if (camera.querySupportByDPCode(DP_RING_VOLUME)) {
            JSONObject range = camera.querySchemaPropertyByDPCode(DP_RING_VOLUME, JSONObject.class);
            // min and max default separately. A schema with only "min":10 gives 10..100, and no
            // schema at all gives 0..100.
            int min = range != null && range.containsKey("min") ? range.getIntValue("min") : 0;
            int max = range != null && range.containsKey("max") ? range.getIntValue("max") : 100;
            Integer volume = camera.queryValueByDPCode(DP_RING_VOLUME, Integer.class);
            // With no value yet, the slider sits at min, so it is always inside its range.
            rows.add(new SeekBarWithTitleItem(DP_RING_VOLUME, mContext.getString(R.string.ipc_setting_ringtone_volume), "",
                    volume == null ? min : volume, min, max));
        }
        mView.updateSettingList(rows);
    }

    public void onClick(String id) {
        if (DP_RING_TUNE.equals(id)) {
            mView.gotoActivity(SelectRingToneActivity.gotoSelectRingToneActivityIntent(mModel.getDevId(), mContext));
        }
    }

    public void resetDpValue(String id, int progress) {
        // Only the volume is sent. Any other id returns before the loading is shown, so no
        // hideLoading is needed.
        if (!DP_RING_VOLUME.equals(id)) return;
        mView.showLoading();
        mModel.getCamera().publishDP(id, progress, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // The callback only posts a message, so the page's work in handleMessage runs on
                // mHandler's thread, not on the publish callback's.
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
            // This closes the loading shown in resetDpValue. The rows are then built again from
            // what the camera now reports.
            mView.hideLoading();
            updateList();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter, and no camera answer reaches this
        // presenter after that.
        mModel.onDestroy();
    }
}
