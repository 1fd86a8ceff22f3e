/*
 * The live panel's PTZ and cloud fragment as its presenter drives it (written from
 * CameraCloudPlatformFragment): the tabs' state, the cloud storage part and its events, the
 * collection points and the answers to their requests, the cruise and motion tracking switches,
 * the cruise mode and time, and the privacy mode.
 */
package com.calverex.smart.camera.blackpanel.view;

import android.content.Intent;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

public interface ICameraCloudPlatformView {
    void btnClickable(boolean isClickable);

    void btnPurchaseClickable(boolean isClickable);

    void disMissCloudTip();

    void gotoActivity(Intent intent);

    void notifyPointList(List<CollectionPointBean> pointList);

    void setCameraCruise(boolean isOn);

    void setCruiseCustomTime(MemoryTimeCruiseMode timeCruiseMode, String cruiseTimeRange);

    void setCruiseMode(MemoryCruiseMode memoryCruiseMode);

    void setFailed();

    void setMovingTrack(boolean isOn);

    void showResultToast(CameraCloudPlatformError cameraCloudPlatformError);

    void updateCloudMotionLayout(int currentStatus);

    void updateCruiseState(String cruiseState);

    void updateMotionRecycleView(String date, List<TimeRangeBean> cameraMessageBeans);

    void updatePrivateModeView(boolean isOpen);
}
