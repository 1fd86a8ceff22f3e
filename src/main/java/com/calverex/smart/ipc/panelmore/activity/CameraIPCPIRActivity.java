/*
 * Hosts the PIR sensitivity settings as a BaseListActivity page, with a CameraIPCPIRPresenter
 * created after super.onCreate for this view and mDevId. Switch and slider changes go to the
 * presenter under the item key str, while plain checks and clicks are ignored. Pause, resume and
 * destroy are passed on so the presenter follows the page lifecycle.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;
import com.calverex.smart.ipc.panelmore.presenter.CameraIPCPIRPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_pir_sensitivity")
public class CameraIPCPIRActivity extends BaseListActivity {
    private CameraIPCPIRPresenter mPresenter;

    public static Intent getGotoIPCPIRActivityIntent(String str, Context context) {
        return android.support.v4.media.LogIntentBundleBuilders.intentWithExtra(context, CameraIPCPIRActivity.class, "extra_camera_uuid", str);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_set);
    }

    @Override
    public void onChecked(String str, boolean checked) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mPresenter = new CameraIPCPIRPresenter(this, this, this.mDevId);
    }

    @Override
    public void onDestroy() {
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter hears about pause and resume before the base class handles them.
        BasePanelMorePresenter basePanelMorePresenter = this.mPresenter;
        if (basePanelMorePresenter != null) {
            basePanelMorePresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(String str, int progress) {
        // str names the item whose slider moved, and progress is passed on unchanged.
        this.mPresenter.onProgressChanged(str, progress);
    }

    @Override
    public void onResume() {
        BasePanelMorePresenter basePanelMorePresenter = this.mPresenter;
        if (basePanelMorePresenter != null) {
            basePanelMorePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String str, boolean checked) {
        this.mPresenter.onSwitched(str, checked);
    }

    @Override
    public void onClick(String str) {
    }
}
