/*
 * Hosts the camera settings list screen and hands nearly all of its work to a
 * CameraSettingPresenter, which onCreate builds with the device id. Lifecycle events (resume,
 * pause, back, destroy) and row clicks go to the presenter. The presenter calls back through the
 * ICameraSettingView methods to open screens for a result or to show the motion tracking and PIR
 * dialogs. Results from screens opened with request code 30001 or 30002 make the presenter reload
 * its setting data. Every callback uses the presenter, so it is created right after
 * super.onCreate.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraSettingPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraSettingView;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    private static final String TAG = "CameraSettingActivity";
    /**
     * Assigned in onCreate; every other method here uses it without a null check.
     */
    private CameraSettingPresenter mPresenter;

    /**
     * Each of these holds the dialog built most recently. The button listeners dismiss through the
     * field, so they act on whichever instance the field holds at click time.
     */
    private BaseDialog mPIRDialog;
    private BaseDialog mMontionTrackingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "+++++++++++++++++++++++");
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("devId", mPresenter.getDevId());
    }

    @Override
    public void exit(int resultCode) {
        // The resultCode is ignored; leaving always goes through ActivityUtils.finishCamera.
        ActivityUtils.finishCamera();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code gets only the base handling.
        switch (requestCode) {
            case 30001:
            case 30002:
                mPresenter.updateSettingData();
                break;

        }
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The presenter is told first, then the default back handling finishes the activity.
        mPresenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        //to do nothing
    }

    @Override
    public void onSwitched(String id, boolean on) {
        //to do nothing
    }

    @Override
    public void onClick(String id) {
        // Rows are identified by a string id, and the presenter decides what each id does.
        mPresenter.onClick(id);
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // The request code is passed through, so a screen opened with 30001 or 30002 reports back
        // to onActivityResult and refreshes the data.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void showMotionTrackingDialog() {
        // A new dialog is built unless one is already showing. Open and close send true or
        // false to the presenter and then dismiss. Cancel only dismisses and leaves tracking
        // unchanged.
        if (mMontionTrackingDialog != null && mMontionTrackingDialog.isAdded()) {
            return;
        }
        mMontionTrackingDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {

                        holder.setOnClickListener(R.id.btn_motion_tracking_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                L.d(TAG, " btn_motion_tracking_open ");
                                mPresenter.enableMontionTracking(true);
                                mMontionTrackingDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.btn_motion_tracking_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                L.d(TAG, " btn_motion_tracking_open ");
                                mPresenter.enableMontionTracking(false);
                                mMontionTrackingDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.btn_cancel_motion_tracking, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMontionTrackingDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.camera_dialog_motion_tracking)
                .setOutCancel(true);
        if (!mMontionTrackingDialog.isAdded()) {
            mMontionTrackingDialog.show(getSupportFragmentManager(), "motion_tracking_dialog");
        }
    }

    @Override
    public void showPIRDialog() {
        // This dialog is also rebuilt unless one is already showing. The four labels line up with
        // the picker range 0..3: 0 is off, 1 low, 2 mid and 3 high. The presenter's current PIR
        // value is preselected.
        if (mPIRDialog != null && mPIRDialog.isAdded()) {
            return;
        }
        mPIRDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        String[] strings = {getResources().getString(R.string.ipc_settings_status_off),
                                getResources().getString(R.string.ipc_settings_status_low),
                                getResources().getString(R.string.ipc_settings_status_mid),
                                getResources().getString(R.string.ipc_settings_status_high)};
                        holder.setNumberPickDisplay(R.id.np_pir, strings);
                        holder.setNumberPickStartAndEndValue(R.id.np_pir, 0, 3);
                        holder.setNumberPickerCurValue(R.id.np_pir, mPresenter.getPIRValue());
                        // A change is only stored in the presenter. publishPIR runs only in the
                        // btn_cancel_pir handler, so the last stored value is published once, when
                        // that button closes the dialog.
                        holder.setOnValueChangeListener(R.id.np_pir, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                                L.d(TAG, "oldVal " + i + "newVal " + i2);
                                mPresenter.setPIRValue(i2);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel_pir, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.publishPIR();
                                mPIRDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.camera_dialog_pir_setting)
                .setOutCancel(true);
        if (!mPIRDialog.isAdded()) {
            mPIRDialog.show(getSupportFragmentManager(), "pir_dialog");
        }
    }
}
