/*
 * The presenter of the legacy settings home: a row for each legacy settings page the camera has a
 * data point for (motion detection, sound detection, talk mode, SD card, battery, chime, ring), a
 * tap opening that page for a result (the rows are read again when it comes back), and the motion
 * tracking (motion_tracking) and PIR (pir_switch: "0" off, "1" low, "2" mid, "3" high) rows, whose
 * dialogs send the value chosen. The codes are the camera data point standard's.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity;
import com.calverex.smart.ipc.old.panelmore.activity.CameraElectricActivity;
import com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.calverex.smart.ipc.old.panelmore.activity.SettingBellChimeActivity;
import com.calverex.smart.ipc.old.panelmore.activity.SoundCheckActivity;
import com.calverex.smart.ipc.old.panelmore.activity.StorageCardActivity;
import com.calverex.smart.ipc.old.panelmore.activity.TalkModeActivity;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.view.ICameraSettingView;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingPresenter extends BasePresenter {
    static final String DP_MOTION_TRACKING = "motion_tracking";
    static final String DP_PIR = "pir_switch";
    /**
     * PAGES and TITLES are parallel arrays: entry i's code decides whether a row is shown and
     * entry i's string gives its title, so both must stay the same length and order. A row's id is
     * its code, which onClick maps to a page.
     */
    private static final String[] PAGES = {"motion_switch", "decibel_switch", "talk_mode", "sd_status",
            "wireless_electricity", "doorbell_chime", "doorbell_ring_exist"};
    private static final int[] TITLES = {R.string.ipc_motion_settings, R.string.ipc_sound_detect_settings,
            R.string.ipc_basic_talkmode, R.string.ipc_sdcard_settings, R.string.ipc_electric_title,
            R.string.ipc_panel_setting_chime, R.string.ipc_settings_ring};

    private final Context mContext;
    private final ICameraSettingView mView;
    private final FuncListModel mModel;
    /**
     * The PIR level read when the row was built; setPIRValue overwrites it and publishPIR sends
     * it.
     */
    private int pirValue;

    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        // The list is built once here, after the model exists; it is rebuilt on each publish
        // answer and can be requested again through updateSettingData.
        updateSettingData();
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public void updateSettingData() {
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        List<IDisplayableItem> rows = new ArrayList<>();
        for (int i = 0; i < PAGES.length; i++) {
            // A page row has an empty value text and appears only when the camera supports that
            // code.
            if (camera.querySupportByDPCode(PAGES[i])) rows.add(row(PAGES[i], TITLES[i], ""));
        }
        if (camera.querySupportByDPCode(DP_MOTION_TRACKING)) {
            // A missing motion_tracking value reads as off.
            boolean on = Boolean.TRUE.equals(camera.queryValueByDPCode(DP_MOTION_TRACKING, Boolean.class));
            rows.add(row(DP_MOTION_TRACKING, R.string.ipc_motion_tracking, mContext.getString(on ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off)));
        }
        if (camera.querySupportByDPCode(DP_PIR)) {
            // getPIRValue gives 0 to 3, so indexing the four strings stays in range. pirValue is
            // also reset here, dropping any level that was picked but not sent.
            pirValue = getPIRValue();
            rows.add(row(DP_PIR, R.string.ipc_pir_set, mContext.getString(new int[]{R.string.ipc_settings_status_off, R.string.ipc_settings_status_low,
                    R.string.ipc_settings_status_mid, R.string.ipc_settings_status_high}[pirValue])));
        }
        mView.updateSettingList(rows);
    }

    private CheckClickItem row(String id, int title, String value) {
        // Every row here is MIDDLE, unchecked and clickable.
        return new CheckClickItem(id, mContext.getString(title), NormaItem.LOCATE.MIDDLE, value, CheckClickItem.CHECK_STATUS.NONE, true);
    }

    public void onClick(String id) {
        String devId = getDevId();
        Intent page = null;
        // Page ids set page. The two dialog ids leave it null, as does any other id, so nothing is
        // opened for them.
        if ("motion_switch".equals(id)) page = MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, mContext);
        else if ("decibel_switch".equals(id)) page = SoundCheckActivity.getGotoSoundCheckActivityIntent(devId, mContext);
        else if ("talk_mode".equals(id)) page = TalkModeActivity.getGotoTalkModeActivityIntent(devId, mContext);
        else if ("sd_status".equals(id)) page = StorageCardActivity.getStorageCardActivityIntent(devId, mContext);
        else if ("wireless_electricity".equals(id)) page = CameraElectricActivity.getCameraElectricActivityIntent(devId, mContext);
        else if ("doorbell_chime".equals(id)) page = SettingBellChimeActivity.gotoSettingBellChimeActivity(devId, mContext);
        else if ("doorbell_ring_exist".equals(id)) page = CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(devId, mContext);
        else if (DP_MOTION_TRACKING.equals(id)) mView.showMotionTrackingDialog();
        else if (DP_PIR.equals(id)) mView.showPIRDialog();
        // Pages are opened for a result with request code 30001.
        if (page != null) mView.gotoActivity(page, 30001);
    }

    public void enableMontionTracking(boolean on) {
        // Sends a Boolean; the answer rebuilds the list so the row shows the camera's state.
        send(DP_MOTION_TRACKING, on);
    }

    public int getPIRValue() {
        String value = mModel.getCamera().queryValueByDPCode(DP_PIR, String.class);
        // Only a single character from 0 to 3 is parsed; null or anything else gives 0, the off
        // level. For example, "2" gives 2 and "12" gives 0.
        return value != null && value.matches("[0-3]") ? Integer.parseInt(value) : 0;
    }

    /** The PIR level picked, kept until sent. */
    public void setPIRValue(int value) {
        // No range check is made here; the list's string index comes from getPIRValue, not from
        // this value.
        pirValue = value;
    }

    public void publishPIR() {
        // Sent as a String, so level 3 goes out as "3", the same form getPIRValue reads.
        send(DP_PIR, String.valueOf(pirValue));
    }

    private void send(String code, Object value) {
        mModel.getCamera().publishDP(code, value, new com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // Both outcomes come back on mHandler and rebuild the list in handleMessage.
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    /** Leaving by back: nothing is handed back to the panel. */
    public void exitNormal(Activity activity) {
    }

    public void onResume() {
        // Only forwards to the model.
        mModel.onResume();
    }

    public void onPause() {
        mModel.onPause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Success (1203) and failure (1116) both rebuild, so a refused change shows the value the
        // camera kept.
        if (msg.what == 1203 || msg.what == 1116) updateSettingData();
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter's own teardown.
        mModel.onDestroy();
    }
}
