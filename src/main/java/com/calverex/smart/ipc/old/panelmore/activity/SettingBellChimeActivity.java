/*
 * Lets the user pick one of three chime modes (mechanical, digital or without) and adjust a run
 * time, while a SettingChimePresenter holds the state. Clicks on the three row layouts toggle a
 * mode through selectType and update the checkboxes here. The add and minus icons ask the
 * presenter to change the run time. The presenter drives the view back through setMode,
 * setRunTime, displayRunTime, addEnable, minusEnable and closePage. It is created before the views
 * are wired and re-initialised on every resume; back and the toolbar home button both go through
 * setFinal.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.SettingChimePresenter;
import com.calverex.smart.ipc.old.panelmore.view.ISettingChimeView;

public class SettingBellChimeActivity extends BaseCameraActivity implements CompoundButton.OnCheckedChangeListener, ISettingChimeView, View.OnClickListener {

    private static final String TAG = "BellChimeActivity";

    /**
     * Through setMode at most one of these is checked, and after resetCheckBoxAndButton none is.
     * Any change to their state also reaches onCheckedChanged.
     */
    private AppCompatCheckBox cbMechanical;
    private AppCompatCheckBox cbDigital;
    private AppCompatCheckBox cbWithout;
    private RelativeLayout rlRunTimeSetting;
    private ImageView ivAdd;
    private ImageView ivMinus;
    private TextView tvRunTIme;

    /**
     * Row containers. A click on a row goes through onClick to toggle that row's mode.
     */
    private LinearLayout mDiagitalLayout,mLvMachianelLayout,mWithoutLayout;

    private SettingChimePresenter mChimePresenter;

    public static Intent gotoSettingBellChimeActivity(String uuid, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bell_chime);
        // The presenter has to exist before initView and initToolbar register listeners that call
        // into it.
        initPresenter();
        initView();
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so the view is refreshed each time the
        // page returns.
        mChimePresenter.init();
    }

    @Override
    public void onDestroy() {
        // Covers a destroy where onCreate never reached initPresenter.
        if (mChimePresenter != null) {
            mChimePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_panel_setting_chime);
        setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.thingsmart_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home behaves like back: it asks the presenter to finish up instead of closing
                // the page directly.
                mChimePresenter.setFinal();
            }
        });
    }

    private void initPresenter() {
        mChimePresenter = new SettingChimePresenter(this, mDevId, this);
    }

    private void initView() {
        cbMechanical = (AppCompatCheckBox) findViewById(R.id.cb_mechanical);
        cbDigital = (AppCompatCheckBox) findViewById(R.id.cb_digital);
        cbWithout = (AppCompatCheckBox) findViewById(R.id.cb_without);
        rlRunTimeSetting = (RelativeLayout) findViewById(R.id.rl_chime_run_time);
        ivAdd = (ImageView) findViewById(R.id.iv_add_time);
        ivMinus = (ImageView) findViewById(R.id.iv_minus_time);
        tvRunTIme = (TextView) findViewById(R.id.tv_run_time);
        mLvMachianelLayout = (LinearLayout) findViewById(R.id.lv_mechanical);
        mDiagitalLayout = (LinearLayout) findViewById(R.id.lv_digital);
        mWithoutLayout = (LinearLayout) findViewById(R.id.lv_without);

        cbMechanical.setOnCheckedChangeListener(this);
        cbDigital.setOnCheckedChangeListener(this);
        cbWithout.setOnCheckedChangeListener(this);

        // set onclick
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        mLvMachianelLayout.setOnClickListener(this);
        mDiagitalLayout.setOnClickListener(this);
        mWithoutLayout.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Fires for user taps on the boxes and for every programmatic setChecked that changes a
        // state, including those in setMode and resetCheckBoxAndButton.
        mChimePresenter.doSomething(compoundButton, b);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never finishes the page; it closes only when
        // closePage is called.
        mChimePresenter.setFinal();
    }

    @Override
    public void setMode(ChimeMode mode) {
        // The chosen box is checked and drawn in black_03, and the other two are cleared and drawn
        // in text_color8. Any other mode, such as NONE, leaves all boxes untouched.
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
        // The number is formatted into the ipc_chime_run_time string as text; for example, runTime
        // 5 is passed as "5".
        tvRunTIme.setText(String.format(getResources().getString(R.string.ipc_chime_run_time), String.valueOf(runTime)));
    }

    @Override
    public void displayRunTime(boolean isDisplay) {
        if (isDisplay) {
            rlRunTimeSetting.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the row's space from the layout.
            rlRunTimeSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayFinish(boolean isFinish) {
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void addEnable(boolean enable) {
        if (enable) {
            // Only the image changes. The listener set in initView stays in place, so a tap still
            // reaches addRunTime.
            ivAdd.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_minutes_add);
        } else {
            ivAdd.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void minusEnable(boolean enable) {
        if (enable) {
            // As with add, a tap still reaches minusRunTime whichever image is shown.
            ivMinus.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_minutes_minus);
        } else {
            ivMinus.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void onClick(View view) {
        // Each row toggles. On an unchecked row the presenter gets that mode and setMode checks
        // it. On the row already checked the presenter gets NONE and all boxes are cleared. For
        // example, tapping the mechanical row twice sends MECHIANEL, then NONE.
        if (R.id.lv_mechanical == view.getId()) {
            if (!cbMechanical.isChecked()) {
                mChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if(R.id.lv_digital == view.getId()) {
            if (!cbDigital.isChecked()) {
                mChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if(R.id.lv_without == view.getId()) {
            if (!cbWithout.isChecked()) {
                mChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        }else if(R.id.iv_minus_time == view.getId()) {
            // Only the request is made here; a new value appears when the presenter calls
            // setRunTime.
            mChimePresenter.minusRunTime();
        }else if(R.id.iv_add_time == view.getId()) {
            mChimePresenter.addRunTime();
        }
    }

    @Override
    public void resetCheckBoxAndButton() {
        // Handles the cleared state that setMode skips. Each box that was checked still reports to
        // onCheckedChanged when it is cleared.
        cbDigital.setChecked(false);
        cbMechanical.setChecked(false);
        cbWithout.setChecked(false);
        cbMechanical.setTextColor(getResources().getColor(R.color.text_color8));
        cbWithout.setTextColor(getResources().getColor(R.color.text_color8));
        cbDigital.setTextColor(getResources().getColor(R.color.text_color8));
    }
}
