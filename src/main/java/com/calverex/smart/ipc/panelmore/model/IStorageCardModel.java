/*
 * The SD card page's model: the card's requests (state, space, format progress, format, unmount), whose
 * answers reach the presenter's handler, the page's rows, and the taps on them by row id.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel {
    void isExistSDCard();

    void formatSDCard();

    void requestSDCardUMount();

    void requestSDFormatPercent();

    void requestSDStorage();

    String getDevId();

    boolean isSDCardRecordSwitch();

    List<IDisplayableItem> getListShowData();

    void onOperateCheck(String id, boolean check);

    void onOperateClick(String id);

    void onOperateSwitch(String id, boolean check);
}
