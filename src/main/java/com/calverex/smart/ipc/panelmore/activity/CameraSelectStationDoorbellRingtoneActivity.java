/*
 * Offers doorbell ringtone choices for a station device and sends the user's choice to
 * CameraSelectStationDoorbellRingtonePresenter. The presenter is created in onCreate after the
 * base class, with this activity as its context and list view. It receives only check events;
 * clicks and switch toggles are ignored on this screen.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectStationDoorbellRingtonePresenter;

public class CameraSelectStationDoorbellRingtoneActivity extends BaseListActivity {
    private CameraSelectStationDoorbellRingtonePresenter mPresenter;

    /**
     * Builds the launch intent, with the device id stored under extra_camera_uuid.
     */
    public static Intent getCameraSelectStationDoorbellRingtoneIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectStationDoorbellRingtoneActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_set);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Hands the checked key and state to the presenter, which applies the selection.
        this.mPresenter.onChecked(key, checked);
    }

    @Override
    public void onClick(String key) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPresenter = new CameraSelectStationDoorbellRingtonePresenter(this, this, this.mDevId);
    }

    @Override
    public void onDestroy() {
        // Tears down the presenter before the base activity.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        CameraSelectStationDoorbellRingtonePresenter cameraSelectStationDoorbellRingtonePresenter = this.mPresenter;
        if (cameraSelectStationDoorbellRingtonePresenter != null)
            cameraSelectStationDoorbellRingtonePresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        CameraSelectStationDoorbellRingtonePresenter cameraSelectStationDoorbellRingtonePresenter = this.mPresenter;
        // Resumes the presenter ahead of the base class, and only once it exists.
        if (cameraSelectStationDoorbellRingtonePresenter != null) {
            cameraSelectStationDoorbellRingtonePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String key, boolean isOn) {}
}
