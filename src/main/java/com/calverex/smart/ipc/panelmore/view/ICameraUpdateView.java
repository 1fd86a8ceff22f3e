/*
 * A settings page that its presenter has show its value again, or a toast.
 */
package com.calverex.smart.ipc.panelmore.view;

public interface ICameraUpdateView {
    void updateView();

    void showToast(int resId);
}
