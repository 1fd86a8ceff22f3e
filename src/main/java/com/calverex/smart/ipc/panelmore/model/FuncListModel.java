/*
 * A settings page's model made of rows (ICameraFunc): the supported ones' rows, in order, and an
 * operation handed to the row whose id the operated row's id starts with. The rows report to the
 * presenter's handler (1203: a value reached the camera, refresh; 1115/1116: a switch was sent or
 * not; a page row's own number: open that page).
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class FuncListModel extends BasePanelMoreModel {
    private final List<ICameraFunc> funcs = new ArrayList<>();

    public FuncListModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public IThingMqttCameraDeviceManager getCamera() {
        return mMQTTCamera;
    }

    public FuncListModel add(ICameraFunc func) {
        funcs.add(func);
        return this;
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> rows = new ArrayList<>();
        for (ICameraFunc func : funcs) {
            if (func.isSupport()) rows.addAll(func.getDisplayableItemClassType(mContext));
        }
        return rows;
    }

    /** The row whose id the operated row's id is or starts with; null for none. */
    public ICameraFunc find(String id) {
        if (id == null) return null;
        for (ICameraFunc func : funcs) {
            if (id.equals(func.getId()) || id.startsWith(func.getId())) return func;
        }
        return null;
    }

    public boolean onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        ICameraFunc func = find(id);
        if (func == null) return false;
        func.onOperate(id, type, status, mHandler);
        return true;
    }
}
