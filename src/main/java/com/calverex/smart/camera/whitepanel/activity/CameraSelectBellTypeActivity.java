package com.calverex.smart.camera.whitepanel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.whitepanel.presenter.CameraChimePresenter;
import com.calverex.smart.camera.whitepanel.view.ISelectedBellTypeView;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Lets the user pick a doorbell chime type (mechanical, digital or none) and adjust a run time for
 * the device identified by mDevId. The activity is a passive view. Clicks are forwarded to
 * CameraChimePresenter, which calls back through the ISelectedBellTypeView methods to toggle the
 * plus/minus icons, show the run-time row and the finish button, or close the page. A selection is
 * applied locally at once with setMode, and deselecting sends ChimeMode.NONE and clears the UI.
 * initView must run before init, because init attaches listeners to the views it looks up.
 */
public class CameraSelectBellTypeActivity extends BaseCameraActivity implements ISelectedBellTypeView, View.OnClickListener {
    private static final String TAG = "SelectBellTypeActivity";

    private AppCompatCheckBox cbMechanical;
    private AppCompatCheckBox cbDigital;
    private AppCompatCheckBox cbWithout;
    private Button btFinish;
    private TextView tvRunTIme;
    private ImageView ivAdd, ivMinus;
    private RelativeLayout rlRunTimeSetting;

    private LinearLayout mLvMachianelLayout;
    private LinearLayout mDiagitalLayout;
    private LinearLayout mWithoutLayout;

    private CameraChimePresenter cameraChimePresenter;

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Starts this screen for a result, passing devId under "extra_camera_uuid"; the caller
     * receives the result through requestCode.
     */
    public static void gotoSelectBellTypeActivity(String devId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSelectBellTypeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 3, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses the transparent
        // chime style.
        setTheme(com.calverex.smart.ipc.camera.ui.R.style.chimeTransparent);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View Contentview = inflater.inflate(R.layout.camera_activity_select_bell, null);
        setContentView(Contentview);
        initView();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever it holds once the page is gone; it assumes init
        // already created the presenter.
        cameraChimePresenter.onDestroy();
    }

    private void initView() {
        cbMechanical = findViewById(R.id.cb_mechanical);
        cbDigital = findViewById(R.id.cb_digital);
        cbWithout = findViewById(R.id.cb_without);
        btFinish = findViewById(R.id.bt_chime_finish);
        ivAdd = findViewById(R.id.iv_add_time);
        ivMinus = findViewById(R.id.iv_minus_time);
        rlRunTimeSetting = findViewById(R.id.rl_chime_run_time);

        tvRunTIme = findViewById(R.id.tv_run_time);

        mLvMachianelLayout = findViewById(R.id.machanical_layout);
        mDiagitalLayout = findViewById(R.id.digital_layout);
        mWithoutLayout = findViewById(R.id.without_layout);
    }

    private void init(){
        // The presenter is created after the views exist, because its init may call back into
        // setMode, setRunTime or the visibility methods right away.
        cameraChimePresenter = new CameraChimePresenter(this, mDevId, this);
        cameraChimePresenter.init();
        cbMechanical.setOnClickListener(this);
        cbDigital.setOnClickListener(this);
        cbWithout.setOnClickListener(this);

        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        btFinish.setOnClickListener(this);

        // The surrounding row layouts are clickable too, so tapping anywhere on a row toggles its
        // choice.
        mLvMachianelLayout.setOnClickListener(this);
        mDiagitalLayout.setOnClickListener(this);
        mWithoutLayout.setOnClickListener(this);
    }

    @Override
    public void minusEnable(boolean enable) {
        if (enable) {
            ivMinus.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_minutes_minus);
        } else {
            ivMinus.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void addEnable(boolean enable) {
        if (enable) {
            ivAdd.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_minutes_add);
        } else {
            ivAdd.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void closePage() {
        finishActivity();
    }

    @Override
    public void resetCheckBoxAndButton() {
        cbDigital.setChecked(false);
        cbMechanical.setChecked(false);
        cbWithout.setChecked(false);
        btFinish.setVisibility(View.GONE);
    }

    @Override
    public void displayFinish(boolean display) {
        if (display) {
            btFinish.setVisibility(View.VISIBLE);
        } else {
            btFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayRunTime(boolean display) {
        if (display) {
            rlRunTimeSetting.setVisibility(View.VISIBLE);
        } else {
            rlRunTimeSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMode(ChimeMode mode) {
        switch (mode) {
            case MECHIANEL:
                cbMechanical.setChecked(true);
                cbMechanical.setTextColor(getResources().getColor(R.color.black_03));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(R.color.text_color8));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case DIGITAL:
                cbDigital.setChecked(true);
                cbDigital.setTextColor(getResources().getColor(R.color.black_03));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(R.color.text_color8));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case WITHOUT:
                cbWithout.setChecked(true);
                cbWithout.setTextColor(getResources().getColor(R.color.black_03));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(R.color.text_color8));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(R.color.text_color8));
                break;
        }
    }

    @Override
    public void setRunTime(int runTime) {
        // The run time is inserted into the localized template as a string. For example, 5 fills
        // the template's placeholder with "5".
        tvRunTIme.setText(String.format(getResources().getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_chime_run_time), String.valueOf(runTime)));
    }

    @Override
    public void onClick(View v) {
        if (R.id.cb_mechanical == v.getId()) {
            if (cbMechanical.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        }else if(R.id.machanical_layout == v.getId()){
            if (cbMechanical.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            } else {
                cameraChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            }
        } else if (R.id.digital_layout == v.getId()) {
            if (cbDigital.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            } else {
                cameraChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            }
        } else if (R.id.without_layout == v.getId()) {
            if (cbWithout.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            } else {
                cameraChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            }
        } else if (R.id.cb_digital == v.getId() || R.id.digital_layout == v.getId()) {
            if (cbDigital.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.cb_without == v.getId() || R.id.without_layout == v.getId()) {
            if (cbWithout.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.iv_minus_time == v.getId()) {
            // The presenter owns the run-time value and its limits, and reports back through
            // setRunTime, minusEnable and addEnable.
            cameraChimePresenter.minusRunTime();
        } else if (R.id.iv_add_time == v.getId()) {
            cameraChimePresenter.addRunTime();
        } else if (R.id.bt_chime_finish == v.getId()) {
            // Hands the chosen mode and run time to the presenter, which may close the page
            // through closePage.
            cameraChimePresenter.setFinal();
        }
    }

}
