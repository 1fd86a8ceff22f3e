/*
 * The shared part of the settings lists of switches and sliders (PIR, screen and playback
 * settings): each data point named, in order, that the camera has is a switch row (a boolean
 * point) or a slider row (a value point, in its schema's range); a switch or a slider moved is
 * sent to the camera and the rows are shown again once the camera answers.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.ipc.panelmore.model.ValuePointModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PointListPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    protected final ValuePointModel mModel;
    /** The rows' data points and titles, in the order shown. */
    protected final Map<String, String> points = new LinkedHashMap<>();

    public PointListPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new ValuePointModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        for (Map.Entry<String, String> point : points.entrySet()) {
            String code = point.getKey();
            if (!mModel.isSupport(code)) continue;
            Object value = mModel.getCamera().queryValueByDPCode(code, Object.class);
            if (value instanceof Boolean) {
                rows.add(DelegateUtil.generateSwitchItem(code, point.getValue(), NormaItem.LOCATE.SINGLE, (Boolean) value));
            } else {
                int[] range = mModel.getRange(code);
                SeekBarWithTitleItem row = new SeekBarWithTitleItem(code, point.getValue(), "", mModel.getValue(code), range[0], range[1]);
                row.setStep(mModel.getStep(code));
                row.setUnit(mModel.getUnit(code));
                rows.add(row);
            }
        }
        mView.updateSettingList(rows);
    }

    private void send(String code, Object value) {
        if (!points.containsKey(code) || !mModel.isSupport(code)) return;
        mView.showLoading();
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

    public void resetDpValue(String code, boolean on) {
        send(code, on);
    }

    public void resetDpValue(String code, int value) {
        send(code, value);
    }

    public void onSwitched(String code, boolean on) {
        resetDpValue(code, on);
    }

    public void onProgressChanged(String code, int value) {
        resetDpValue(code, value);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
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
