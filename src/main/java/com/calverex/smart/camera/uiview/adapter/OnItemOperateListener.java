/*
 * What a row of the camera settings list reports: a tap, a check, a switch, a slider's new value
 * (each under the row's id) and a tap on a third-party entry of a grid row.
 */
package com.calverex.smart.camera.uiview.adapter;

import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

public interface OnItemOperateListener {
    void onClick(String id);

    void onChecked(String id, boolean isChecked);

    void onSwitched(String id, boolean isOpen);

    void onProgressChanged(String id, int progress);

    void onThirdSupportClick(ThirdControlBean bean);
}
