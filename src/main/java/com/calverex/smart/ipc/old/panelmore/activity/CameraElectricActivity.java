/*
 * Battery settings screen built on BaseListActivity's list, adding a dialog that sets the
 * low-battery alert threshold. A CameraElectricPresenter, created after the base onCreate has
 * resolved mDevId, supplies the picker range and the current value. The dialog edits that value in
 * the presenter, and the confirm button asks the presenter to save it. The presenter is released
 * in onDestroy.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraElectricPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraElectricView;

public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {

    public static Intent getCameraElectricActivityIntent(String key, Context context) {
        return new Intent(context, CameraElectricActivity.class).putExtra("extra_camera_uuid", key);
    }

    private CameraElectricPresenter mPresenter;

    private BaseDialog mLowPowerDialog;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already resolved mDevId and built the adapter, so the presenter gets
        // a device id and a list ready for updates.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(String key) {
        // Item keys are enum constant names, so only the ELECTRIC_LOW_POWER_TIP row opens the
        // dialog; taps on other rows do nothing.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(key)) {
            showLowPowerDialog();
        }
    }

    @Override
    public void onChecked(String key, boolean value) {

    }

    @Override
    public void onSwitched(String key, boolean value) {

    }

    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
    }

    @Override
    public void showLowPowerDialog() {
        // Builds a new dialog unless one is already showing; tapping outside the dialog cancels it.
        if (mLowPowerDialog != null && mLowPowerDialog.isAdded()) {
            return;
        }
        mLowPowerDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        // The picker range comes from the presenter's min and max, and the picker
                        // starts on its current threshold.
                        holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, mPresenter.getMinElectricTip(), mPresenter.getMaxElectricTip());
                        holder.setNumberPickerCurValue(R.id.np_electric_low_power, mPresenter.getElectricLowPowerLevelValue());
                        holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                // Each scroll updates the presenter's pending value; nothing is
                                // saved until confirm.
                                mPresenter.setElectricLowPowerLevelValue(newVal);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm only hands the value to the presenter to save; the
                                // dialog stays open until cancel or hideLowPowerDialog dismisses
                                // it.
                                mPresenter.putElectricLowPowerLevelValue();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reference can already be null if hideLowPowerDialog has run.
                                if (mLowPowerDialog != null) {
                                    mLowPowerDialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);

        if (!mLowPowerDialog.isAdded()) {
            // Shown through the support fragment manager under the tag "lowPowerTipDialog".
            mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    public void hideLowPowerDialog() {
        if (mLowPowerDialog != null) {
            mLowPowerDialog.dismiss();
            // Clearing the reference makes repeated calls do nothing.
            mLowPowerDialog = null;
        }
    }
}
