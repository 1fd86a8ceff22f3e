/*
 * The doorbell panel's control board model: the device, the functions its board shows, whether the
 * camera records or talks, a function tapped, and its end.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

import java.util.List;

public interface IControlBoardModel {
    String getDevId();

    List<ControlFuncBean> getPreviewFuncList();

    boolean isRecording();

    boolean isTalking();

    void onFuncClick(String id);

    void onDestroy();
}
