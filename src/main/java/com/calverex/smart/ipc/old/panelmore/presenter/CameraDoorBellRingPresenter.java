/*
 * The presenter of the legacy doorbell ring page: with a ring paired (doorbell_ring_exist) its tune
 * (chime_ring_tune, each value of the schema's range as "Ringtone n", checked rows) and its volume
 * (chime_ring_volume, the ring's volume bar); else the offer to pair one, which sends
 * doorbell_ring_match. What is set goes to the doorbell and the page is shown again once it answers.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SeekBarItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.TitleItem;
import com.calverex.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each publish reports back through mHandler, with 1203 on success and 1116 on failure, and both
 * codes rebuild the page from the camera's values, so the rows show what the camera holds rather
 * than what was tapped.
 */
public class CameraDoorBellRingPresenter extends BasePresenter {
    static final String DP_RING_EXIST = "doorbell_ring_exist";
    static final String DP_RING_MATCH = "doorbell_ring_match";
    static final String DP_TUNE = "chime_ring_tune";
    static final String DP_VOLUME = "chime_ring_volume";

    private final Context mContext;
    private final ICameraDoorBellRingView mView;
    private final FuncListModel mModel;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model gets mHandler, and it must exist before update() below, which reads the camera
        // through it.
        mModel = new FuncListModel(context, devId, mHandler);
        update();
    }

    private void update() {
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        // A missing or false doorbell_ring_exist counts as no ring, so the pairing offer is shown
        // and no rows are built.
        if (!Boolean.TRUE.equals(camera.queryValueByDPCode(DP_RING_EXIST, Boolean.class))) {
            mView.showNoMatchRingView();
            return;
        }
        mView.showMatchRingView();
        List<IDisplayableItem> rows = new ArrayList<>();
        JSONObject schema = camera.querySchemaPropertyByDPCode(DP_TUNE, JSONObject.class);
        // Without a schema or a range, no tune rows and no heading are added; the volume row can
        // still appear.
        JSONArray range = schema == null ? null : schema.getJSONArray("range");
        if (range != null) {
            String tune = camera.queryValueByDPCode(DP_TUNE, String.class);
            rows.add(new TitleItem(mContext.getString(R.string.ipc_settings_ring_tune_select)));
            for (Object value : range) {
                // Each range value becomes an id such as chime_ring_tune_2 and a title from the
                // format string. The row is checked when String.valueOf of the value equals the
                // current tune, so a range entry 2 matches a stored "2".
                rows.add(new CheckItem(DP_TUNE + "_" + value, String.format(mContext.getString(R.string.ipc_settings_ring_tune_item), value),
                        NormaItem.LOCATE.MIDDLE, String.valueOf(value).equals(tune)));
            }
        }
        if (camera.querySupportByDPCode(DP_VOLUME)) {
            Integer volume = camera.queryValueByDPCode(DP_VOLUME, Integer.class);
            // A missing volume shows as 0.
            rows.add(new SeekBarItem(DP_VOLUME, volume == null ? 0 : volume));
        }
        mView.updateSettingList(rows);
    }

    private void send(String code, Object value) {
        mModel.getCamera().publishDP(code, value, new IPublishDpsCallback() {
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

    public void onChecked(String id, boolean checked) {
        // The id's prefix is stripped and the rest is sent as a String, so chime_ring_tune_2 sends
        // "2". The checked flag is not read, so any tap on a tune row selects it.
        if (id != null && id.startsWith(DP_TUNE + "_")) send(DP_TUNE, id.substring(DP_TUNE.length() + 1));
    }

    public void onClicked(String id) {
        // A tap on a row is handled as a check.
        onChecked(id, true);
    }

    public void onProgressChanged(String id, int progress) {
        // Only the volume bar's id is sent; any other id is dropped.
        if (DP_VOLUME.equals(id)) send(DP_VOLUME, progress);
    }

    public void addRing() {
        send(DP_RING_MATCH, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Success and failure both rebuild the page; after a refusal, the camera's unchanged value
        // is shown again.
        if (msg.what == 1203 || msg.what == 1116) update();
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
