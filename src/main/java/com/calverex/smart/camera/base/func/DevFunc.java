/*
 * A settings function shown as one row that opens a page: a tap tells the page's handler its
 * message (msgClick), which opens the page.
 */
package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass gives the name and isSupport; this class gives the single row and its tap.
 */
public abstract class DevFunc implements ICameraFunc {
    private final int msgClick;

    public DevFunc(int msgClick) {
        this.msgClick = msgClick;
    }

    @Override
    public String getId() {
        // The class's simple name serves as the row id, so two instances of one subclass share an
        // id.
        return getClass().getSimpleName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // One row with the function's name and an empty second text, placed in the middle of its
        // group and showing no check mark.
        items.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        // Only a tap sends msgClick; switch and check events, and any event without a handler, are
        // dropped.
        if (type == OPERATE_TYPE.CLICK && handler != null) {
            handler.sendEmptyMessage(msgClick);
        }
    }

    @Override
    public String dynamicTypeName() {
        // An empty name gives the row no dynamic type by which hosts order or hide it.
        return "";
    }
}
