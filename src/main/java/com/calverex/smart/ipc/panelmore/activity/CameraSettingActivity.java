/*
 * Hosts the camera settings list and hands clicks, switches and third-party entries to
 * CameraSettingPresenter, which pushes the list back through updateSettingList. While the screen
 * lives, it applies the remote setting theme and registers with the DynamicSettingManagerV2
 * singleton. Every lifecycle event goes to that manager's current observer, and an updater lets
 * the manager request a data refresh. Results for request codes 30001 and 30002 also trigger that
 * refresh. Both the theme and the updater are undone on destroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingPresenter;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingView;

import java.util.List;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {
    private CameraSettingPresenter mPresenter;

    @Override
    public void exit(int code) {
        // The code argument is ignored; every exit request calls ActivityUtils.finishCamera.
        ActivityUtils.finishCamera();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // Starts the activity for a result through the stencil ActivityUtils helper, so the given
        // request code comes back to onActivityResult.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 30001 and 30002 reload the settings; every other result is ignored
        // here.
        if (requestCode != 30001 && requestCode != 30002)
            return;
        this.mPresenter.updateSettingData();
    }

    @Override
    public void onBackPressed() {
        // The presenter gets its exit call before the base class handles back.
        this.mPresenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(String key) {
        this.mPresenter.onClick(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is pushed before super.onCreate so it is active during the base creation.
        // onDestroy pops it after super.onDestroy, keeping the push and pop paired.
        CameraUIThemeUtils.getInstance().pushTheme(CameraSettingThemeUtils.getRemoteSettingThemeId());
        super.onCreate(savedInstanceState);
        this.mPresenter = new CameraSettingPresenter(this, this, this.mDevId);
        // The manager's observer is looked up on every event, so whichever observer it holds at
        // that moment receives the event. On ON_DESTROY, the updater set below is cleared so the
        // manager no longer calls into this activity.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                LifecycleEventObserver observer = DynamicSettingManagerV2.getInstance().getObserver();
                if (observer != null)
                    observer.onStateChanged(owner, event);
                if (event == Lifecycle.Event.ON_DESTROY)
                    DynamicSettingManagerV2.getInstance().setUpdater((DynamicSettingManagerV2.Updater)null);
            }
        });
        // Lets the manager trigger updateSettingData; calls are dropped while no presenter is set.
        DynamicSettingManagerV2.getInstance().setUpdater((DynamicSettingManagerV2.Updater)new DynamicSettingManagerV2.Updater() {
            @Override
            public void update() {
                if (CameraSettingActivity.this.mPresenter != null)
                    CameraSettingActivity.this.mPresenter.updateSettingData();
            }
        });
    }

    @Override
    public void onDestroy() {
        this.mPresenter.onDestroy();
        super.onDestroy();
        CameraUIThemeUtils.getInstance().popTopTheme();
    }

    @Override
    public void onPause() {
        CameraSettingPresenter cameraSettingPresenter = this.mPresenter;
        if (cameraSettingPresenter != null)
            cameraSettingPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        CameraSettingPresenter cameraSettingPresenter = this.mPresenter;
        if (cameraSettingPresenter != null) {
            cameraSettingPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the presenter's device id under the key devId.
        outState.putString("devId", this.mPresenter.getDevId());
    }

    @Override
    public void onSwitched(String key, boolean isOn) {
        this.mPresenter.onSwitch(key, isOn);
    }

    @Override
    public void onThirdSupportClick(String key) {
        this.mPresenter.onThirdSupportClick(key);
    }

    @Override
    public void onThirdSupportClick(final ThirdControlBean bean) {
        // A null bean is ignored. Otherwise its attribute key, url and widget url go to the
        // presenter's three-argument overload.
        if (bean == null)
            return;
        this.mPresenter.onThirdSupportClick(bean.getAttributeKey(), bean.getUrl(), bean.getWidgetUrl());
    }

    @Override
    public void onChecked(String key, boolean checked) {}

    @Override
    public void showPIRDialog() {}

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        // After the base class shows the list, the presenter starts exposure tracking on rv.
        super.updateSettingList(list);
        CameraSettingPresenter cameraSettingPresenter = this.mPresenter;
        if (cameraSettingPresenter != null)
            cameraSettingPresenter.startRVExposure(this.rv);
    }
}
