/*
 * Night vision settings page, reachable by the "camera_ir_night_vision" route or the static intent
 * builder. BaseListActivity shows the options and reports checks, which go to
 * CameraNightModePresenter by operation name. Plain clicks and switches do nothing here. Lifecycle
 * calls are forwarded to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * 夜视配置页
 */
@ThingPageRoute(path = "camera_ir_night_vision")
public class CameraNightModeActivity extends BaseListActivity {

    private CameraNightModePresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid" for the caller to
     * start.
     */
    public static Intent getGotoNightModeActivityIntent(String devId, Context context) {
        Intent gotoMotionDetectorIntent = new Intent(context, CameraNightModeActivity.class);
        gotoMotionDetectorIntent.putExtra("extra_camera_uuid", devId);
        return gotoMotionDetectorIntent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_night_vision);
    }

    @Override
    public void onClick(String operationName) {

    }

    @Override
    public void onChecked(String operationName, boolean isChecked) {
        // Passes the row's operation name and checked state straight to the presenter, which owns
        // the choice logic.
        mPresenter.onChecked(operationName, isChecked);
    }

    @Override
    public void onSwitched(String operationName, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the base list page is ready before this and mDevId are
        // handed over.
        mPresenter = new CameraNightModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Null-guarded since the presenter is only created in onCreate. Pause and resume reach it
        // before the superclass.
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
