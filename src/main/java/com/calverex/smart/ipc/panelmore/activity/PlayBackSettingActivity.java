/*
 * A recording settings list screen routed at ipc_recording_forward_rewind_config. BaseListActivity
 * draws the rows, and this class forwards switch toggles and progress changes by data-point id to
 * PlayBackSettingPresenter. The presenter is built in onCreate with the inherited mDevId and
 * destroyed in onDestroy. Row clicks and checkbox callbacks are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.PlayBackSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "ipc_recording_forward_rewind_config")
public class PlayBackSettingActivity extends BaseListActivity {

    private String TAG = "PlayBackSettingActivity";

    private PlayBackSettingPresenter presenter;

    /**
     * The device id goes under extra_camera_uuid, the same key the other camera setting screens
     * use.
     */
    public static Intent gotoPlayBackSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, PlayBackSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.recording_settings);
    }

    @Override
    public void onClick(String dpId) {
    }

    @Override
    public void onChecked(String dpId, boolean checked) {
    }

    @Override
    public void onSwitched(String dpId, boolean isChecked) {
        // Callbacks that arrive while presenter is still null are dropped.
        if (presenter != null) {
            presenter.resetDpValue(dpId, isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate has run, and it uses the device id inherited from
        // BaseListActivity.
        presenter = new PlayBackSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onProgressChanged(String dpId, int progress) {
        if (presenter != null) {
            // Uses the int overload of resetDpValue, while onSwitched uses the boolean one.
            presenter.resetDpValue(dpId, progress);
        }
    }

}
