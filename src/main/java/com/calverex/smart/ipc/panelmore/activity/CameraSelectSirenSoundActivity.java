/*
 * Presents siren sound options for a device and sends the chosen one to
 * CameraSelectSirenSoundPresenter. The presenter is built in onCreate after the base class, with
 * this activity as both context and list view. Checking an item is the only event that reaches it;
 * clicks and switches are empty handlers.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectSirenSoundPresenter;

public class CameraSelectSirenSoundActivity extends BaseListActivity {
    private CameraSelectSirenSoundPresenter mPresenter;

    /**
     * Returns the launch intent carrying the device id under extra_camera_uuid.
     */
    public static Intent getCameraSelectSirenSoundActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectSirenSoundActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_siren_sound);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // Each check change goes to the presenter with its item key.
        this.mPresenter.onChecked(key, checked);
    }

    @Override
    public void onClick(String key) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPresenter = new CameraSelectSirenSoundPresenter(this, this, this.mDevId);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base activity's own teardown.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        CameraSelectSirenSoundPresenter cameraSelectSirenSoundPresenter = this.mPresenter;
        if (cameraSelectSirenSoundPresenter != null)
            cameraSelectSirenSoundPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume reaches the presenter first, and only if it exists, before the base class
        // resumes.
        CameraSelectSirenSoundPresenter cameraSelectSirenSoundPresenter = this.mPresenter;
        if (cameraSelectSirenSoundPresenter != null) {
            cameraSelectSirenSoundPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String key, boolean isOn) {}
}
