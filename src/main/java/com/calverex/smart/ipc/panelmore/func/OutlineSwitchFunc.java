/* The smart frame page's two switches: a boolean data point, offered while the camera has it; a change is sent and told by the page's success or failure message. */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Each subclass passes its data point code and the page's success and failure message numbers, and
 * supplies the row's id and its title resource, which getDescribe reads.
 */
abstract class OutlineSwitchFunc extends DpFunc {
    private final int msgSuccess;
    private final int msgFail;
    private final String dpCode;

    OutlineSwitchFunc(int msgSuccess, int msgFail, IThingMqttCameraDeviceManager camera, String dpCode) {
        super(camera);
        this.msgSuccess = msgSuccess;
        this.msgFail = msgFail;
        this.dpCode = dpCode;
    }

    @Override
    public boolean isSupport() {
        // With no camera manager the row is unsupported, so FuncListModel.getListShowData leaves
        // it out.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(dpCode);
    }

    public boolean isOpen() {
        // A missing or non-Boolean value reads as off.
        return Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode(dpCode, Boolean.class));
    }

    @Override
    public Object getCurrentValue() {
        return isOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The switch row's id is getId(), so FuncListModel.find routes the row's operations back
        // to this object.
        items.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, isOpen()));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        // Clicks and checks send nothing, so the handler hears no message for them.
        if (type != OPERATE_TYPE.SWITCH) return;
        // The requested state is sent as a Boolean. The handler must be non-null;
        // FuncListModel.onOperate passes the model's mHandler.
        mIThingSmartCamera.publishDP(dpCode, status, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(msgSuccess);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // The error code and message are dropped, so the page only learns that the switch
                // failed.
                handler.sendEmptyMessage(msgFail);
            }
        });
    }
}
