/*
 * The recording settings' mute switch: the SD card's recordings without sound (record_mute, a code written
 * from the row's name), offered while the camera has the point; a change is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardRecordMuteSwitch extends DpFunc {
    /**
     * The one code used here to test support, read the state and publish the change.
     */
    private static final String DP_RECORD_MUTE = "record_mute";

    public FuncSDCardRecordMuteSwitch(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordMuteSwitch";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_record_mute;
    }

    @Override
    public boolean isSupport() {
        // Without a camera manager the row is never listed.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(DP_RECORD_MUTE);
    }

    @Override
    public Object getCurrentValue() {
        // Boolean.TRUE.equals maps a null or absent value to false, so the cast in
        // getDisplayableItemClassType always receives a Boolean.
        return Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode(DP_RECORD_MUTE, Boolean.class));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // One SINGLE switch row, checked from the camera's current value.
        items.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, (Boolean) getCurrentValue()));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        // Publishes for every operation type, with the status passed in as the new value; nothing
        // is stored locally.
        mIThingSmartCamera.publishDP(DP_RECORD_MUTE, status, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // 1203 goes out first on either answer, then the outcome: 1679 on success.
                handler.sendEmptyMessage(1203);
                handler.sendEmptyMessage(1679);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // On refusal the page again gets 1203 first, then 1680.
                handler.sendEmptyMessage(1203);
                handler.sendEmptyMessage(1680);
            }
        });
    }
}
