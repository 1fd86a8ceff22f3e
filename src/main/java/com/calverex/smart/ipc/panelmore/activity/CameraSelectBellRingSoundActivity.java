/*
 * Shows a list of ring tunes for a bell device and passes each selection to
 * CameraSelectBellRingSoundPresenter. The presenter receives this activity as context and as its
 * list view. It is created directly in onCreate once the base class has run. Only onChecked is
 * forwarded; taps and switch toggles do nothing on this screen.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectBellRingSoundPresenter;

public class CameraSelectBellRingSoundActivity extends BaseListActivity {
    private CameraSelectBellRingSoundPresenter mPresenter;

    /**
     * The device id is stored under extra_camera_uuid for the started activity.
     */
    public static Intent getGotoCameraSelectBellRingSoundActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectBellRingSoundActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        // The key and checked state go to the presenter unchanged.
        this.mPresenter.onChecked(key, checked);
    }

    @Override
    public void onClick(String key) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPresenter = new CameraSelectBellRingSoundPresenter(this, this, this.mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base activity.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwards pause to the presenter before the base class pauses, and skips it while no
        // presenter exists.
        CameraSelectBellRingSoundPresenter cameraSelectBellRingSoundPresenter = this.mPresenter;
        if (cameraSelectBellRingSoundPresenter != null)
            cameraSelectBellRingSoundPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        CameraSelectBellRingSoundPresenter cameraSelectBellRingSoundPresenter = this.mPresenter;
        if (cameraSelectBellRingSoundPresenter != null) {
            cameraSelectBellRingSoundPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String key, boolean isOn) {}
}
