/*
 * Collects the current and new ONVIF passwords for a camera and gives them to
 * CameraOnVifChangePwdPresenter. When the change button is pressed, the presenter reads the values
 * back through getCurrentPwd and getNewPwd. In forced mode the current-password row is hidden and
 * a fixed current password is supplied instead. On success the presenter calls changeSucc, which
 * returns RESULT_OK to the screen that launched this one.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifChangePwdPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.calverex.smart.uibizcomponents.ViewUtil;

public class CameraOnvifChangePwdActivity extends BaseCameraActivity implements ICameraOnvifChangePwdView {
    InputPassLayout etCurrentPass;
    InputPassLayout etNewPass;

    CameraOnVifChangePwdPresenter mPresenter;

    /**
     * Intent extra key; when true, the user is not asked for the current password.
     */
    private static final String EXTRA_FORCE_CHANGE_PW = "extra_force_change_pw";
    private boolean isForceChangePw = false;

    public static Intent gotoOnvifChangePwdActivity(Context context, String uuid, boolean isForceChangePw) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra(EXTRA_FORCE_CHANGE_PW, isForceChangePw);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before initView, because initView uses this flag to hide the
        // current-password row.
        isForceChangePw = getIntent().getBooleanExtra(EXTRA_FORCE_CHANGE_PW, false);
        setContentView(R.layout.activity_on_vif_change_pwd);
        initView();
        mPresenter = new CameraOnVifChangePwdPresenter(this, this, mDevId);
    }

    private void initView(){
        initToolbar();
        setTitle(getString(R.string.ipc_settings_onvif_change_pwd));
        setDisplayHomeAsUpEnabled(null);

        etCurrentPass = findViewById(R.id.input_current_pass_layout);
        etNewPass = findViewById(R.id.input_new_pass_layout);
        ViewUtil.preventRepeatedClick(findViewById(R.id.tv_change_pass), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter pulls both passwords from this activity through the view interface
                // and does not receive them as arguments.
                mPresenter.changePwd();
            }
        });

        // Hides only the current-password row; the new-password field stays visible.
        if (isForceChangePw) {
            findViewById(R.id.ll_current_pass).setVisibility(View.GONE);
        }
    }

    @Override
    public String getCurrentPwd() {
        // In forced mode the hidden field is never filled, so the fixed string "admin" is returned
        // as the current password.
        if (isForceChangePw) {
            return "admin";
        }
        return etCurrentPass.getInputText();
    }

    @Override
    public String getNewPwd() {
        return etNewPass.getInputText();
    }

    @Override
    public void changeSucc() {
        // RESULT_OK is the value CameraOnVifActivity checks for BACK_COD_CHANGE_PSW before it
        // opens ONVIF; onBackPressed then closes this screen.
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
