/*
 * The SD card page's space rows: the card's total, used and free space, from the camera's sd_storge
 * ("total|used|free" in KB), shown in GB; offered while the camera tells its card's space.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FuncSDCardStorage extends DpFunc {
    public FuncSDCardStorage(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "FuncSDCardStorage";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity_total;
    }

    @Override
    public boolean isSupport() {
        // Listed only while the camera has the sd_storge point, and never without a camera
        // manager.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("sd_storge");
    }

    @Override
    public Object getCurrentValue() {
        String storage = mIThingSmartCamera.queryValueByDPCode("sd_storge", String.class);
        // A null value is replaced so split never meets null; every row then shows 0.0 GB.
        return storage == null ? "" : storage;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Split on a literal bar (escaped, since split takes a regex): "31166976|1048576|30118400"
        // gives total, used and free in that order.
        String[] parts = String.valueOf(getCurrentValue()).split("\\|");
        List<IDisplayableItem> items = new ArrayList<>();
        // START, MIDDLE and END make the three rows one grouped block.
        items.add(row("total", context.getString(R.string.ipc_sdcard_capacity_total), gb(parts, 0), NormaItem.LOCATE.START));
        items.add(row("used", context.getString(R.string.ipc_sdcard_capacity_used), gb(parts, 1), NormaItem.LOCATE.MIDDLE));
        items.add(row("free", context.getString(R.string.ipc_sdcard_capacity_residue), gb(parts, 2), NormaItem.LOCATE.END));
        return items;
    }

    private CheckClickItem row(String part, String title, String value, NormaItem.LOCATE locate) {
        // Each row's id is getId plus its part, for example "FuncSDCardStorage_used".
        return DelegateUtil.generateCheckClickItem(getId() + "_" + part, title, value, locate, CheckClickItem.CHECK_STATUS.NONE, false);
    }

    private static String gb(String[] parts, int index) {
        // A part that is missing, blank or not all digits counts as 0 KB; trim allows spaces
        // around the number.
        long kb = parts.length > index && parts[index].trim().matches("\\d+") ? Long.parseLong(parts[index].trim()) : 0;
        // KB divided by 1024 twice gives GB, printed with one decimal and US locale so the
        // separator is a dot: 31166976 / 1024 / 1024 = 29.72, shown as "29.7 GB".
        return String.format(Locale.US, "%.1f GB", kb / 1024f / 1024f);
    }

    /**
     * The rows only display values; no operation does anything.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
    }
}
