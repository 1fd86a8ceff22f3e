/*
 * The ONVIF password page as its presenter drives it: the passwords typed, the loading shown while
 * the camera is asked, and the change done.
 */
package com.calverex.smart.ipc.panelmore.view;

public interface ICameraOnvifChangePwdView {
    String getCurrentPwd();

    String getNewPwd();

    void showLoading();

    void hideLoading();

    void changeSucc();
}
