/*
 * Alarm interval list page. BaseListActivity shows the rows and reports user actions, and
 * CameraMotionAlarmInterValPresenter, created in onCreate, handles them. Only row checks reach the
 * presenter; clicks and switches are left empty. Pause, resume and destroy are forwarded so the
 * presenter follows the page's lifecycle.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionAlarmInterValPresenter;

public class CameraMotionAlarmInterValActivity extends BaseListActivity {
    private CameraMotionAlarmInterValPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid". The caller starts it.
     */
    public static Intent getCameraMotionAlarmInterValActivityIntent(String devId, Context context) {
        Intent gotoMotionDetectorIntent = new Intent(context, CameraMotionAlarmInterValActivity.class);
        gotoMotionDetectorIntent.putExtra("extra_camera_uuid", devId);
        return gotoMotionDetectorIntent;
    }

    private void initPresenter() {
        mPresenter = new CameraMotionAlarmInterValPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return this.getString(R.string.ipc_settings_alarm_interval);
    }

    @Override
    public void onChecked(String operationName, boolean isChecked) {
        // Forwards the checked row's operation name and state unchanged. The presenter turns it
        // into the interval choice.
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

        // The presenter is created after super.onCreate so the base page's setup has run before
        // mDevId is passed to it.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Null-guarded in case the page pauses without the presenter having been built. The
        // presenter is paused before the superclass.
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
