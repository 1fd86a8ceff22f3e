package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.base.func.ICameraFunc;

/** A settings function with its place in the configured order (0 where no order is configured). */
class CameraFuncHolder {
    final ICameraFunc func;
    final int index;

    CameraFuncHolder(ICameraFunc func, Integer index) {
        this.func = func;
        this.index = index == null ? 0 : index;
    }
}
