/*
 * The indoor receiver's do-not-disturb period page as its presenter drives it: the repeat days
 * shown, and the period saved.
 */
package com.calverex.smart.ipc.panelmore.view;

public interface IReceiverNoDisturbAddView {
    void setRepeatTime(String content);

    void saveAlarmSuccess();
}
