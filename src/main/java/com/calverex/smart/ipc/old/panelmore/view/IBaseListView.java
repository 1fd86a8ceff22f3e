/*
 * A legacy settings list page as its presenter drives it: its rows, and the pages it opens.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> list);

    void gotoActivity(Intent intent);
}
