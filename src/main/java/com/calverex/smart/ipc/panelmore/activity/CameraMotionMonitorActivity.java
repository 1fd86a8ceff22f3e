/*
 * Alarm feature list page, reachable by the "camera_motion_monitor" route or by the static intent
 * builder. Unlike the single-choice pages, it forwards all three BaseListActivity events to
 * MotionMonitorPresenter: checks, plain clicks and switches. Pause, resume and destroy are passed
 * on to the presenter as well.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.MotionMonitorPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * 告警配置页
 */
@ThingPageRoute(path = "camera_motion_monitor")
public class CameraMotionMonitorActivity extends BaseListActivity {

    private MotionMonitorPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid". The caller starts it.
     */
    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent gotoMotionDetectorIntent = new Intent(context, CameraMotionMonitorActivity.class);
        gotoMotionDetectorIntent.putExtra("extra_camera_uuid", devId);
        return gotoMotionDetectorIntent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_alarm_detected_feature_list);
    }

    @Override
    public void onChecked(String operationName, boolean isChecked) {
        // Row checks, clicks and switch toggles are all forwarded by operation name. Each row's
        // behavior lives in the presenter.
        mPresenter.onChecked(operationName, isChecked);
    }

    @Override
    public void onClick(String operationName) {
        mPresenter.onClick(operationName);
    }

    @Override
    public void onSwitched(String operationName, boolean isChecked) {
        mPresenter.onSwitched(operationName, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the base list page exists before this and mDevId are
        // handed to the presenter.
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Null-guarded since the presenter is only set in onCreate. Resume and pause reach the
        // presenter before the superclass handlers.
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }
}
