/*
 * Lets the user pick the alarm audio used for station detection and forwards the pick to
 * CameraSelectStationDetectionAlarmPresenter. The presenter is created in onCreate once the base
 * class has run, taking this activity as context and list view plus mDevId. Only check events are
 * passed on; item clicks and switch toggles are left empty.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectStationDetectionAlarmPresenter;

public class CameraSelectStationDetectionAlarmActivity extends BaseListActivity {
    private CameraSelectStationDetectionAlarmPresenter mPresenter;

    /**
     * Returns the launch intent with the device id under the extra key extra_camera_uuid.
     */
    public static Intent getCameraSelectStationDetectionAlarmIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectStationDetectionAlarmActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_selection_alarm_audio);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Forwards the item key and its new checked state to the presenter.
        this.mPresenter.onChecked(key, checked);
    }

    @Override
    public void onClick(String key) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPresenter = new CameraSelectStationDetectionAlarmPresenter(this, this, this.mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base activity is destroyed.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        CameraSelectStationDetectionAlarmPresenter cameraSelectStationDetectionAlarmPresenter = this.mPresenter;
        // Pause goes to the presenter before the base class, and is skipped while no presenter has
        // been created.
        if (cameraSelectStationDetectionAlarmPresenter != null)
            cameraSelectStationDetectionAlarmPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        CameraSelectStationDetectionAlarmPresenter cameraSelectStationDetectionAlarmPresenter = this.mPresenter;
        if (cameraSelectStationDetectionAlarmPresenter != null) {
            cameraSelectStationDetectionAlarmPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String key, boolean isOn) {}
}
