/*
 * A multi-camera grid cell's gestures: a tap (the cell's view), a double tap (the cell's view and its
 * index in the whole list), a long press (its camera), and whether cells take taps at all.
 */
package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;

public interface OnCameraItemListener {
    void onItemClick(MultiCameraView cameraView);

    void onDoubleClick(MultiCameraView cameraView, int position);

    boolean isLayoutClickable();

    void onLongItemClick(MultiCameraBean cameraBean);
}
