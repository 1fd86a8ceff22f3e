/*
 * A ringtone settings list screen routed at camera_ringtone_set. Row clicks and progress changes
 * go by data-point id to RingToneSettingPresenter. The presenter is created in onCreate with the
 * inherited mDevId, refreshed with updateList on every onResume and destroyed in onDestroy.
 * Checkbox and switch callbacks do nothing.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.RingToneSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_ringtone_set")
public class RingToneSettingActivity extends BaseListActivity {
    private RingToneSettingPresenter presenter;

    public static Intent gotoRingToneSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, RingToneSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_ringtone_set);
    }

    @Override
    public void onClick(String dpId) {
        // Row clicks reach the presenter only once it has been assigned in onCreate.
        if (presenter != null) {
            presenter.onClick(dpId);
        }
    }

    @Override
    public void onChecked(String dpId, boolean checked) {

    }

    @Override
    public void onSwitched(String dpId, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RingToneSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onProgressChanged(String dpId, int progress) {
        // The base class handles the change first, and then the new value goes to the presenter.
        super.onProgressChanged(dpId, progress);
        if (presenter != null) {
            presenter.resetDpValue(dpId, progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, including the first time after onCreate, so
        // the rows show the presenter's current values.
        if (presenter != null) {
            presenter.updateList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
