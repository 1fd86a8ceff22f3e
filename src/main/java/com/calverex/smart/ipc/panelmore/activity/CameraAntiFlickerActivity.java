/*
 * Lists anti-flicker options for a device on the shared list screen and passes each checked change
 * to CameraAntiFlickerPresenter. The presenter also follows the activity's pause, resume and
 * destroy. Clicks and switch toggles are ignored here.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.LogIntentBundleBuilders;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraAntiFlickerPresenter;

public class CameraAntiFlickerActivity extends BaseListActivity {

    private CameraAntiFlickerPresenter mPresenter;

    /**
     * The device id is passed under the extra_camera_uuid key.
     */
    public static Intent getGotoAntiFlickerActivityIntent(String devId, Context context) {
        return LogIntentBundleBuilders.intentWithExtra(context, CameraAntiFlickerActivity.class, "extra_camera_uuid", devId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraAntiFlickerPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_anti_flicker);
    }

    @Override
    public void onClick(String id) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Only checked changes are acted on by this screen. The item id is forwarded unchanged for
        // the presenter to match.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isSwitched) {

    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
