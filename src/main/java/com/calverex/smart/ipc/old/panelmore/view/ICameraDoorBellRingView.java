/*
 * The legacy doorbell ring page as its presenter drives it: the list page, and the ring's rows or
 * the offer to pair one.
 */
package com.calverex.smart.ipc.old.panelmore.view;

public interface ICameraDoorBellRingView extends IBaseListView {
    void showMatchRingView();

    void showNoMatchRingView();
}
