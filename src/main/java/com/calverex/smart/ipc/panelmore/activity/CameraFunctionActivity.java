/*
 * Basic feature settings list for one camera, where BaseListActivity provides the rows and clicks
 * and switch changes go straight to a CameraFunctionPresenter. The presenter is created in
 * onCreate and follows resume, pause and destroy. Every resume also calls updateSettingList, so
 * the list is rebuilt whenever the screen returns to the foreground.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraFunctionPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_base_setting")
public class CameraFunctionActivity extends BaseListActivity {

    private CameraFunctionPresenter mPresenter;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    public void onClick(String action) {
        // No null check: this relies on onCreate having created the presenter before any row can
        // be clicked.
        mPresenter.onClick(action);
    }

    @Override
    public void onChecked(String action, boolean checked) {

    }

    @Override
    public void onSwitched(String action, boolean checked) {
        mPresenter.onSwitched(action, checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // The list is rebuilt after the presenter has been resumed, on every return to this
        // screen.
        mPresenter.updateSettingList();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

}
