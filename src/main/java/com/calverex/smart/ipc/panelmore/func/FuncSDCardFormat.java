/*
 * The SD card page's format button: offered where the card is not unmounted instead and the camera
 * can format it (sd_format); a tap asks the page to confirm (MSG_FORMAT_CONFIRM).
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardFormat extends DpFunc {
    /**
     * The message the page's handler receives on a tap; the row itself sends nothing to the
     * camera.
     */
    public static final int MSG_FORMAT_CONFIRM = 122;
    /**
     * Fixed at construction by the caller; false hides the row even when the camera has sd_format.
     */
    private final boolean isSupport;

    public FuncSDCardFormat(IThingMqttCameraDeviceManager camera, boolean isSupport) {
        super(camera);
        this.isSupport = isSupport;
    }

    @Override
    public String getId() {
        return "FuncSDCardFormat";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_format;
    }

    @Override
    public boolean isSupport() {
        // Needs both the caller's flag and the camera's sd_format point; with no camera manager
        // the row is hidden.
        return isSupport && mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("sd_format");
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A single button row keyed by getId, titled with the same string getDescribe returns.
        items.add(new ButtonItem(getId(), context.getString(getNameResId())));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        // Only a click with a handler does anything; switch toggles and a null handler are
        // dropped.
        if (type == OPERATE_TYPE.CLICK && handler != null) handler.sendEmptyMessage(MSG_FORMAT_CONFIRM);
    }
}
