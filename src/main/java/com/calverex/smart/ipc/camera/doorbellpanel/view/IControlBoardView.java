/*
 * The doorbell panel's control board as its presenter sees it: its buttons' states drawn again,
 * and the album and motion detection pages of the device opened.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.view;

public interface IControlBoardView {
    void updateUIStatus();

    void gotoPhotosActivity(String devId);

    void gotoMonitionMonitorActivity(String devId);
}
