/*
 * What a row of the legacy camera settings list reports: a tap, a check, a switch and a slider's
 * new value, each under the row's id.
 */
package com.calverex.smart.ipc.old.panelmore.adapter;

public interface OnItemOperateListener {
    void onClick(String id);

    void onChecked(String id, boolean isChecked);

    void onSwitched(String id, boolean isOpen);

    void onProgressChanged(String id, int progress);
}
