/*
 * Shows the doorbell ring-tone choices as a list screen built on BaseListActivity. In onCreate it
 * creates a SelectRingTonePresenter for the device id, hands it only the list's check events, and
 * releases it in onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectRingTonePresenter;

/**
 * 门铃声音列表
 */
public class SelectRingToneActivity extends BaseListActivity {
    private SelectRingTonePresenter presenter;

    public static Intent gotoSelectRingToneActivityIntent(String devId, Context context) {
        return android.support.v4.media.LogIntentBundleBuilders.intentWithExtra(context, SelectRingToneActivity.class,
                "extra_camera_uuid", devId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, using the mDevId the base class holds at that point; the
        // activity itself is passed as both of the first two arguments.
        presenter = new SelectRingTonePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate never reached the presenter assignment.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(String itemKey) {

    }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) {

    }

    /**
     * Check events are the only list events this screen handles; click and switch events are
     * ignored.
     */
    @Override
    public void onChecked(String itemKey, boolean isChecked) {
        if (presenter != null) {
            presenter.onChecked(itemKey, isChecked);
        }
    }
}
