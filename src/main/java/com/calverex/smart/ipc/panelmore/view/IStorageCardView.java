/* The SD card page as its presenter sees it: the card's state told in a dialog, the questions before a format or an unmount. */
package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface IStorageCardView extends IBaseListView {
    void confirmSDCardFormatDialog();

    void confirmSDCardUMountDialog();

    void showTimeOutDialog();

    void showSDCardErrorDialog();

    void showSDCardFormat();

    void showSDCardMerroylessDialog();

    void showSDCardNoneDialog();

    void showRecycleView();
}
