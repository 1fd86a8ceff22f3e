/*
 * Shows a list of enumeration options titled from the activity_name extra, with options and
 * checked state handled by CameraSettingCommonEnumPresenter. Apart from the presenter type it
 * behaves the same as the cache variant. The caller's bundle is copied whole into the intent,
 * checkbox events go to the presenter, and clicks and switches are ignored. Lifecycle calls reach
 * the presenter before the base class.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.panelmore.contract.CameraSettingCommonEnumContract;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingCommonEnumPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_setting_common_enum")
public class CameraSettingCommonEnumActivity extends BaseListActivity implements CameraSettingCommonEnumContract.ICameraSettingCommonEnumView {

    private String title;
    private CameraSettingCommonEnumPresenter mPresenter;

    /**
     * Every key in the bundle is carried over, so the caller must include activity_name for the
     * toolbar title.
     */
    public static Intent getCameraSettingCommonEnumActivityIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CameraSettingCommonEnumActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(String itemKey) { }
    @Override
    public void onChecked(String itemKey, boolean checked) {
        mPresenter.onChecked(itemKey,checked);
    }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) { }
    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the title null, and that null is what getActivityTitle returns.
        this.title = getIntent().getStringExtra("activity_name");
        setTitle(title);
        mPresenter = new CameraSettingCommonEnumPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return title;
    }

    @Override
    public void onDestroy() {
        // Called without a null check, so the presenter must have been created in onCreate.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
