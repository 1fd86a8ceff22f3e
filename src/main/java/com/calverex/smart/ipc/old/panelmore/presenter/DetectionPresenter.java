/*
 * The legacy detection pages' presenter: a detection switch and, while it is on, its sensitivity
 * levels as check rows (ids: the level's data point, "_", the value) with the camera's current
 * one checked. A switch or a level is sent to the camera, and the rows are shown again once the
 * camera answers (with the value it kept when it refused).
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SwitchItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.TitleItem;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses name the switch and level codes, fill levels, then call updateList. The constructor
 * here builds nothing, so calling updateList before levels is filled gives a switch without level
 * rows.
 */
public class DetectionPresenter extends BasePresenter {
    private final IBaseListView mView;
    private final FuncListModel mModel;
    private final String switchCode;
    private final String switchTitle;
    private final String levelCode;
    private final String levelsTitle;
    /**
     * Maps the value sent to the camera to its row title. The LinkedHashMap keeps insertion order,
     * so rows appear in the order the subclass adds them.
     */
    protected final Map<String, String> levels = new LinkedHashMap<>();

    public DetectionPresenter(Context context, IBaseListView view, String devId, String switchCode, String switchTitle,
                              String levelCode, String levelsTitle) {
        super(context);
        mView = view;
        // The model reports to mHandler, whose messages come back through handleMessage.
        mModel = new FuncListModel(context, devId, mHandler);
        this.switchCode = switchCode;
        this.switchTitle = switchTitle;
        this.levelCode = levelCode;
        this.levelsTitle = levelsTitle;
    }

    protected IThingMqttCameraDeviceManager getCamera() {
        return mModel.getCamera();
    }

    protected void updateList() {
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        List<IDisplayableItem> rows = new ArrayList<>();
        // With the switch unsupported, the list is shown empty even if the level code is
        // supported.
        if (camera.querySupportByDPCode(switchCode)) {
            boolean on = Boolean.TRUE.equals(camera.queryValueByDPCode(switchCode, Boolean.class));
            rows.add(new SwitchItem(switchCode, switchTitle, NormaItem.LOCATE.SINGLE, on));
            // Level rows appear only while the switch reads true, so turning it off hides them
            // once the camera answers.
            if (on && camera.querySupportByDPCode(levelCode)) {
                String current = camera.queryValueByDPCode(levelCode, String.class);
                rows.add(new TitleItem(levelsTitle));
                for (Map.Entry<String, String> level : levels.entrySet()) {
                    // Each level's id is the level code, "_" and its key, such as
                    // motion_sensitivity_1. The row is checked when the key equals the camera's
                    // current value read as a String.
                    rows.add(new CheckItem(levelCode + "_" + level.getKey(), level.getValue(), NormaItem.LOCATE.MIDDLE, level.getKey().equals(current)));
                }
            }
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

    public void onSwitched(String id, boolean on) {
        // Only the page's own switch id is sent, as a Boolean.
        if (switchCode.equals(id)) send(switchCode, on);
    }

    public void onChecked(String id, boolean isChecked) {
        // The key is cut from the id and sent as a String, whatever isChecked says:
        // motion_sensitivity_2 sends "2".
        if (id != null && id.startsWith(levelCode + "_")) send(levelCode, id.substring(levelCode.length() + 1));
    }

    /**
     * Taps are not acted on here.
     */
    public void onClick(String id) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both answers rebuild from the camera, so a refused switch flips back.
        if (msg.what == 1203 || msg.what == 1116) updateList();
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
