/*
 * Shows the PIR settings list for the page route "camera_pir". It sends checked events to
 * CameraPIRPresenter and passes the resume, pause and destroy lifecycle calls on to it; switch and
 * click events do nothing.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraPIRPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_pir")
public class CameraPIRActivity extends BaseListActivity {
    private CameraPIRPresenter mPresenter;

    /**
     * Launch intent carrying the device id under "extra_camera_uuid".
     */
    public static Intent getGotoPIRActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraPIRActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraPIRPresenter(this, this, mDevId);
    }

    @Override
    public void onSwitched(String itemKey, boolean isOn) {
    }

    @Override
    public void onChecked(String itemKey, boolean isChecked) {
        mPresenter.onChecked(itemKey, isChecked);
    }

    @Override
    public void onClick(String itemKey) {
    }

    @Override
    public void onResume() {
        if (mPresenter != null){
            // The presenter is notified before super.onResume, and only if it exists.
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mPresenter != null){
            // Pause is forwarded first and then handed to the base class, mirroring onResume.
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unlike resume and pause, this call has no null check, so it requires onCreate to have
        // created the presenter.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }
}
