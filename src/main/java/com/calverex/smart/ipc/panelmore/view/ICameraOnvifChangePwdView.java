/*
 * The ONVIF password page as its presenter drives it: the passwords typed, a toast, and the
 * change done.
 */
package com.calverex.smart.ipc.panelmore.view;

public interface ICameraOnvifChangePwdView {
    String getCurrentPwd();

    String getNewPwd();

    void showToast(int resId);

    void changeSucc();
}
