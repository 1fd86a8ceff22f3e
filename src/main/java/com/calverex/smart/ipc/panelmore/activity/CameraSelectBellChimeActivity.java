/*
 * Lists chime types for a device and forwards the user's choices to SelectChimePresenter. The
 * presenter gets this activity both as context and as its list view. Only check events reach it;
 * plain clicks and switch toggles are ignored. The presenter's pause and resume follow the
 * activity's and are skipped while no presenter exists.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectChimePresenter;

public class CameraSelectBellChimeActivity extends BaseListActivity {
    private SelectChimePresenter mPresenter;

    /**
     * Returns the launch intent with the device id stored under extra_camera_uuid.
     */
    public static Intent gotoSelectBellChimeActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initPresenter() {
        // Built after the base onCreate has run, and passed the device id field mDevId.
        this.mPresenter = new SelectChimePresenter(this, this, this.mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_chime_type);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        this.mPresenter.onChecked(key, checked);
    }

    @Override
    public void onClick(String key) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base activity is destroyed.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        SelectChimePresenter selectChimePresenter = this.mPresenter;
        if (selectChimePresenter != null)
            selectChimePresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        SelectChimePresenter selectChimePresenter = this.mPresenter;
        if (selectChimePresenter != null) {
            selectChimePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String key, boolean isOn) {}
}
