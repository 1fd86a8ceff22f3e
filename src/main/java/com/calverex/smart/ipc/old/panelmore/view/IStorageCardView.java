/*
 * The legacy SD card page as its presenter drives it: the list page, the card's state told in a
 * dialog (none, abnormal, full, formatting), the format question, and the list shown.
 */
package com.calverex.smart.ipc.old.panelmore.view;

public interface IStorageCardView extends IBaseListView {
    void confirmSDCardFormatDialog();

    void showTimeOutDialog();

    void showSDCardErrorDialog();

    void showSDCardFormat();

    void showSDCardMerroylessDialog();

    void showSDCardNoneDialog();

    void showRecycleView();

    void dismissSDCardNoneDialog();
}
