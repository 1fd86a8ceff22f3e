/*
 * Turns a row that a host registers for the camera settings page (its type name and
 * SettingItemBean) into the page's row: a row with the bean's title and text, under the type name.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;

public final class SettingItemParser {
    private SettingItemParser() {
    }

    public static IDisplayableItem parse(String itemType, SettingItemBean item) {
        if (itemType == null || item == null) {
            return null;
        }
        return DelegateUtil.generateCheckClickItem(itemType, item.getTitle(), item.getSubTitle(),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
    }
}
