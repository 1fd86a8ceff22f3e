/*
 * Shows a list of sound sensitivity choices backed by CameraSoundSensitivityPresenter, built in
 * initPresenter once the base class has finished onCreate. Only checkbox events are forwarded,
 * because a sensitivity choice is a check on one entry; clicks and switches are dropped. Pause and
 * resume reach the presenter before the base class; destroy calls the presenter without a null
 * check.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSoundSensitivityPresenter;

public class CameraSoundSensitivityActivity extends BaseListActivity{
    private CameraSoundSensitivityPresenter mPresenter;

    /**
     * Carries only the device id, under extra_camera_uuid, and leaves starting the activity to the
     * caller.
     */
    public static Intent getCameraSoundSensitivityActivityIntent(String mDevId, Context context) {
        Intent intent = new Intent(context, CameraSoundSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    private void initPresenter() {
        // The activity serves as both context and view callback, and mDevId comes from the base
        // list activity.
        mPresenter = new CameraSoundSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        // The toolbar title comes from the ipc_motion_sensitivity_settings_tips string resource.
        return getString(R.string.ipc_motion_sensitivity_settings_tips);
    }

    @Override
    public void onChecked(String itemKey, boolean checked) {
        mPresenter.onChecked(itemKey,checked);
    }

    @Override
    public void onClick(String itemKey) { }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) { }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // No null guard, so this relies on initPresenter having run in onCreate.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
