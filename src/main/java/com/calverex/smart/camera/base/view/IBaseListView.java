/*
 * A settings list page as its presenter drives it: its rows, the loading state while a value is
 * sent, and the pages it opens.
 */
package com.calverex.smart.camera.base.view;

import android.content.Intent;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> list);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);
}
