/*
 * A screen settings list routed at camera_screen_set. BaseListActivity renders the rows, and this
 * class forwards switch toggles and progress changes by data-point id to ScreenSettingPresenter.
 * The presenter is created in onCreate with the inherited mDevId and released in onDestroy. Row
 * clicks and checkbox callbacks are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_screen_set")
public class ScreenSettingActivity extends BaseListActivity {
    private String TAG = "ScreenSettingActivity";

    private ScreenSettingPresenter presenter;

    /**
     * The device id goes under extra_camera_uuid, the key the other camera setting screens share.
     */
    public static Intent gotoScreenSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, ScreenSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_screen_set);
    }

    @Override
    public void onClick(String dpId) {
    }

    @Override
    public void onChecked(String dpId, boolean checked) {
    }

    @Override
    public void onSwitched(String dpId, boolean isChecked) {
        // A toggle is dropped while presenter is still null.
        if (presenter != null) {
            presenter.resetDpValue(dpId, isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate and given the device id inherited from BaseListActivity.
        presenter = new ScreenSettingPresenter(this, this, mDevId);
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
            // Uses the int overload of resetDpValue, while onSwitched passes a boolean.
            presenter.resetDpValue(dpId, progress);
        }
    }

}
