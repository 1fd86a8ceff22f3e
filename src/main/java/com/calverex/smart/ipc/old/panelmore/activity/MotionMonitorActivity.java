/*
 * Shows the motion detection settings as a list. Every checkbox, switch and row click goes by
 * string id to a MotionMonitorPresenter that onCreate builds with the device id. The presenter is
 * released in onDestroy before the base class tears down.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.MotionMonitorPresenter;

public class MotionMonitorActivity extends BaseListActivity {
    private MotionMonitorPresenter mPresenter;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid"; it does not start the
     * activity.
     */
    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean on) {
        mPresenter.onSwitched(id, on);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }
}
