/*
 * Shows the recording mode settings list. Switch, click and check events all go through one
 * presenter method, onOperate, tagged with an ICameraFunc.OPERATE_TYPE. Switch and check events
 * show a loading state first, and clicks do not. Resume, pause and destroy are passed on to the
 * presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordModePresenter;

public class CameraRecordModeActivity extends BaseListActivity {
    private CameraRecordModePresenter mPresenter;

    /**
     * Launch intent carrying the device id under "extra_camera_uuid".
     */
    public static Intent gotoCameraRecordModeActivity(String uuid, Context context){
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        // The presenter gets this activity as context and as list view, plus the inherited device
        // id.
        mPresenter = new CameraRecordModePresenter(this,this,mDevId);
    }

    @Override
    public void onSwitched(String itemKey, boolean isOn) {
        // 切换开关需要显示 loading 加载状态
        showLoading();
        mPresenter.onOperate(itemKey, ICameraFunc.OPERATE_TYPE.SWITCH,isOn);
    }

    @Override
    public void onClick(String itemKey) {
        // Clicks have no on or off state, so false is always passed as the value.
        mPresenter.onOperate(itemKey, ICameraFunc.OPERATE_TYPE.CLICK,false);
    }

    @Override
    public void onChecked(String itemKey, boolean isChecked) {
        // Checking an item shows loading too, just as switching does.
        showLoading();
        mPresenter.onOperate(itemKey, ICameraFunc.OPERATE_TYPE.CHECK,isChecked);
    }

    @Override
    public void onResume() {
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
        // There is no null check here, unlike onResume and onPause, so onCreate must have created
        // the presenter.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }
}
