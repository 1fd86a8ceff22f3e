/*
 * Shows the ONVIF settings list for one camera and passes list switch and click events to
 * CameraOnVifPresenter, which gets this activity as both its context and its view. The presenter
 * opens sub-screens through gotoActivityWithResult with one of the BACK_COD_* codes. Those codes
 * come back in onActivityResult: returning from the mode or authentication screens reloads the
 * data, and a successful password change turns ONVIF on.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.stencil.utils.ActivityUtils;

@ThingPageRoute(path = "camera_onvif")
public class CameraOnVifActivity extends BaseListActivity implements ICameraOnVifView {
    /**
     * Builds the launch intent, with the device id stored under the "extra_camera_uuid" key.
     */
    public static Intent cameraOnVifActivityIntent(String devId, Context context) {
        Intent getCameraSDContextInfo = new Intent(context, CameraOnVifActivity.class);
        getCameraSDContextInfo.putExtra("extra_camera_uuid", devId);
        return getCameraSDContextInfo;
    }

    /**
     * Request codes that the presenter passes to gotoActivityWithResult and that onActivityResult
     * compares against; they only need to differ from one another.
     */
    public static final int BACK_COD_CHANGE_PSW = 30001;
    public static final int BACK_COD_CHANGE_MODE = 30002;
    public static final int BACK_COD_CHANGE_AUTHENTICATION = 30003;

    CameraOnVifPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets this activity twice, once as Context and once as ICameraOnVifView,
        // along with the inherited mDevId.
        mPresenter = new CameraOnVifPresenter(this, this, mDevId);
    }

    @Override
    public void onSwitched(String itemKey, boolean isOn) {
        mPresenter.onSwitch(itemKey, isOn);
    }

    @Override
    public void onClick(String itemKey) {
        mPresenter.onClick(itemKey);
    }

    /**
     * Checked events from the list are ignored on this screen.
     */
    @Override
    public void onChecked(String itemKey, boolean isChecked) {

    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif);
    }

    @Override
    public void gotoActivityWithResult(Intent intent, int resultCode) {
        // The parameter named resultCode is passed as the request code, so it comes back as
        // requestCode in onActivityResult.
        ActivityUtils.startActivityForResult(CameraOnVifActivity.this,
                intent, resultCode, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mode and authentication screens cause a refresh whatever their result code, so backing
        // out with result 0 still reloads.
        if (requestCode == BACK_COD_CHANGE_MODE) {
            mPresenter.refreshData();
            return;
        }

        if (requestCode == CameraOnVifActivity.BACK_COD_CHANGE_AUTHENTICATION) {
            mPresenter.refreshData();
            return;
        }

        // CameraOnvifChangePwdActivity sets RESULT_OK in changeSucc, so ONVIF is opened only after
        // a confirmed password change.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BACK_COD_CHANGE_PSW) {
                mPresenter.openOnVif();
            }
        }
    }
}
