/*
 * Night vision mode page, reachable by the "camera_night_version_mode" route or the static intent
 * builder. BaseListActivity lists the modes and reports checks. CameraNightVisionModePresenter,
 * created in onCreate, turns each check into a mode choice. Clicks and switches are ignored. The
 * presenter is paused, resumed and destroyed along with the page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightVisionModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * 夜视模式
 */
@ThingPageRoute(path = "camera_night_version_mode")
public class CameraNightVisionModeActivity extends BaseListActivity {

    private CameraNightVisionModePresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid". The caller is
     * responsible for starting it.
     */
    public static Intent getGotoNightVisionModeActivityIntent(String devId, Context context) {
        Intent gotoMotionDetectorIntent = new Intent(context, CameraNightVisionModeActivity.class);
        gotoMotionDetectorIntent.putExtra("extra_camera_uuid", devId);
        return gotoMotionDetectorIntent;
    }

    @Override
    public String getActivityTitle() {
        return this.getString(R.string.ipc_settings_nightvision_mode);
    }

    @Override
    public void onClick(String operationName) {

    }

    @Override
    public void onChecked(String operationName, boolean isChecked) {
        // The checked row's operation name and state go to the presenter unchanged. Mapping rows
        // to modes happens there.
        mPresenter.onChecked(operationName, isChecked);
    }

    @Override
    public void onSwitched(String operationName, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the base list page's setup is complete before this and
        // mDevId are passed in.
        mPresenter = new CameraNightVisionModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Null-guarded because mPresenter is only assigned in onCreate. The presenter is paused
        // before the superclass handler runs.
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
