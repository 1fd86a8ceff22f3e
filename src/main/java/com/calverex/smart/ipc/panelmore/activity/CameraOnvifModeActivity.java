/*
 * Shows the ONVIF IP type configuration list. Only checked events matter here and they go to
 * CameraOnvifModePresenter; switch and click events are dropped.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnvifModePresenter;

public class CameraOnvifModeActivity  extends BaseListActivity {
    private CameraOnvifModePresenter mPresenter;

    /**
     * Launch intent carrying the device id under "extra_camera_uuid".
     */
    public static Intent getGotoOnvifModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraOnvifModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter receives this activity as both its context and its list view, plus the
        // inherited device id.
        mPresenter = new CameraOnvifModePresenter(this, this, mDevId);
    }

    @Override
    public void onSwitched(String itemKey, boolean isOn) {
    }

    @Override
    public void onClick(String itemKey) {
    }

    @Override
    public void onChecked(String itemKey, boolean isChecked) {
        mPresenter.onChecked(itemKey, isChecked);
    }

    @Override
    public void onDestroy() {
        // The null check keeps teardown from failing if the presenter was never created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.onvif_ip_type_config);
    }
}
