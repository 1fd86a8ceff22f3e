/*
 * Mic sensitivity list page. BaseListActivity renders the options and reports taps, and
 * CameraMicSensitivitySettingPresenter, built in onCreate, receives this page and the device id.
 * Only check events are forwarded; plain clicks and switches are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMicSensitivitySettingPresenter;

/**
 * 录音灵敏度配置页
 */
public class CameraMicSensitivitySettingActivity extends BaseListActivity {

    private CameraMicSensitivitySettingPresenter mPresenter;

    /**
     * Returns the launch intent with the device id under "extra_camera_uuid".
     */
    public static Intent getJumpIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraMicSensitivitySettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_mic_sensitivity);
    }

    @Override
    public void onClick(String operationName) {

    }

    @Override
    public void onChecked(String operationName, boolean isChecked) {
        // The operation name is passed through unchanged, so the presenter alone decides what each
        // row name means.
        mPresenter.onChecked(operationName, isChecked);
    }

    @Override
    public void onSwitched(String operationName, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the base list page is set up before this and mDevId are
        // handed over.
        mPresenter = new CameraMicSensitivitySettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
