/*
 * The multi-camera grid's page as its presenter sees it: the intent it was opened with, the
 * cameras once loaded (with the one the intent names, or null), and the cameras again when the
 * room shown changes.
 */
package com.calverex.smart.ipc.camera.multi.contract;

import android.content.Intent;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;

import java.util.List;

public interface IMultiView extends IBaseView {
    Intent getIntent();

    void onDataInit(List<MultiCameraBean> cameraList, MultiCameraBean focusBean);

    void onDataChanged(List<MultiCameraBean> cameraList);
}
