/*
 * Motion detection sensitivity page, reachable by the "camera_motion_sensitivity" route or the
 * static intent builder. BaseListActivity renders the choices, and
 * CameraMotionSensitivityPresenter, built in onCreate, receives each check by operation name.
 * Clicks and switches are ignored. Lifecycle events are forwarded so the presenter can pause,
 * resume and release its work along with the page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionSensitivityPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * 描述： 移动侦测灵敏度
 */
@ThingPageRoute(path = "camera_motion_sensitivity")
public class CameraMotionSensitivityActivity extends BaseListActivity {

    private CameraMotionSensitivityPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid". Callers pass the
     * device id first, then the context.
     */
    public static Intent getCameraMotionSensitivityActivityIntent(String devId, Context context) {
        Intent gotoMotionDetectorIntent = new Intent(context, CameraMotionSensitivityActivity.class);
        gotoMotionDetectorIntent.putExtra("extra_camera_uuid", devId);
        return gotoMotionDetectorIntent;
    }

    private void initPresenter() {
        mPresenter = new CameraMotionSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return this.getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public void onChecked(String operationName, boolean isChecked) {
        // The operation name tells the presenter which sensitivity row changed. isChecked carries
        // the new state.
        mPresenter.onChecked(operationName, isChecked);
    }

    @Override
    public void onClick(String operationName) {

    }

    @Override
    public void onSwitched(String operationName, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity has finished its setup before mDevId is
        // passed to the presenter.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Null-guarded in case the page pauses before the presenter exists. The presenter is
        // paused before the superclass handler.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
