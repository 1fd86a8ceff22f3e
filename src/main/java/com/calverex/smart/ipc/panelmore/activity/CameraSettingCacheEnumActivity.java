/*
 * Shows a list of enumeration options whose title comes from the activity_name extra and whose
 * entries and selection are handled by CameraSettingCacheEnumPresenter. Callers build the intent
 * from a whole Bundle, so that bundle must carry activity_name along with any keys the presenter
 * or base class read. Only checkbox events are forwarded; clicks and switches are dropped. Pause
 * and resume reach the presenter before the base class handles them.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.panelmore.contract.CameraSettingCommonEnumContract;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingCacheEnumPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * Unified setting of enumeration activities only for cache
 */
@ThingPageRoute(path = "camera_setting_common_cache_enum")
public class CameraSettingCacheEnumActivity extends BaseListActivity implements CameraSettingCommonEnumContract.ICameraSettingCommonEnumView {

    private String title;
    private CameraSettingCacheEnumPresenter mPresenter;

    /**
     * putExtras copies every entry of the given bundle into the intent, so this helper adds no
     * keys of its own.
     */
    public static Intent getCameraSettingCacheEnumActivityIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CameraSettingCacheEnumActivity.class);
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
        // If the activity_name extra is missing, title is null and getActivityTitle also returns
        // null.
        this.title = getIntent().getStringExtra("activity_name");
        setTitle(title);
        // The presenter is created after the title is set, and it uses the mDevId inherited from
        // the base list activity.
        mPresenter = new CameraSettingCacheEnumPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return title;
    }

    @Override
    public void onDestroy() {
        // No null guard here, unlike pause and resume, so this relies on onCreate having created
        // the presenter.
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
