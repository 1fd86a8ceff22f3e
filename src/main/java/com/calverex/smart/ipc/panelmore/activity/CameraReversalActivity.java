/*
 * Shows the picture flip settings list and sends checked events to CameraReversalPresenter, which
 * also receives the resume, pause and destroy lifecycle calls. Switch and click events do nothing.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraReversalPresenter;

public class CameraReversalActivity extends BaseListActivity {
    private CameraReversalPresenter mPresenter;

    /**
     * Launch intent with only the device id; no "isAppPlayer" extra is set.
     */
    public static Intent getGotoCameraReversalActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    /**
     * Same as the overload above, but also puts the given boolean under the "isAppPlayer" key.
     */
    public static Intent getGotoCameraReversalActivityIntent(String devId, Context context, boolean isAppPlayer) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("isAppPlayer",isAppPlayer);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity as both its context and its list view, plus the
        // inherited device id.
        mPresenter = new CameraReversalPresenter(this, this, mDevId);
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
    public void onResume() {
        // Forwarded only when the presenter exists, before the base onResume runs.
        if (mPresenter != null){
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mPresenter != null){
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // There is no null check here, so onCreate must have created the presenter before this
        // activity is destroyed.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_picture_flip);
    }
}
