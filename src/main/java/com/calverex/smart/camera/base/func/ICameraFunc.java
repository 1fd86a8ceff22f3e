/*
 * One function of a camera's settings (a data point, a page to open): whether the device has it,
 * its rows in a settings list, and what a tap, switch or check on one of its rows does.
 */
package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {
    enum OPERATE_TYPE {
        CLICK, SWITCH, CHECK
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler);

    /** The row type's name by which hosts order and hide the settings page's rows ("" for none). */
    String dynamicTypeName();
}
