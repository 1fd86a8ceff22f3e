/*
 * The motion alarm's time page as its presenter drives it: the two choices (all day, or a period)
 * shown, the period shown in the picker, the choice shown, a wrong period told, and the page closed.
 */
package com.calverex.smart.ipc.panelmore.view;

public interface ILocalAlarmOpenTimeView {
    void isShowAllOpenTime(boolean isShow);

    void isShowSelectedOpenTime(boolean isShow);

    void setMitionTimePiece(String[] startAndEnd);

    void showAllPanelView(boolean allView);

    void showErrorDialog();

    void finish();
}
