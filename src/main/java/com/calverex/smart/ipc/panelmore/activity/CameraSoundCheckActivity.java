/*
 * Shows a list of sound detection settings backed by CameraSoundCheckPresenter, created in
 * onCreate with the activity as both context and view. Unlike the sensitivity screen, it forwards
 * all three kinds of list events (clicks, checks and switches) to the presenter keyed by item.
 * Pause and resume are passed to the presenter before the base class; destroy is passed without a
 * null check.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSoundCheckPresenter;

public class CameraSoundCheckActivity extends BaseListActivity {
    private CameraSoundCheckPresenter mPresenter;

    /**
     * Only the device id is placed in the intent, under extra_camera_uuid.
     */
    public static Intent getGotoSoundCheckActivityIntent(String mDevId, Context context) {
        Intent intent = new Intent(context, CameraSoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sound_detected_switch_settings);
    }

    @Override
    public void onChecked(String itemKey, boolean checked) {
        mPresenter.onChecked(itemKey,checked);
    }

    @Override
    public void onClick(String itemKey) { mPresenter.onClick(itemKey);}

    @Override
    public void onSwitched(String itemKey, boolean isChecked) {
        mPresenter.onSwitched(itemKey,isChecked);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mDevId from the base list activity, so this must follow super.onCreate.
        mPresenter = new CameraSoundCheckPresenter(this,this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Assumes onCreate has run and created the presenter.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
