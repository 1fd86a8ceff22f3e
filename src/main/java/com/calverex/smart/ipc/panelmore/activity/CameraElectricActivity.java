/*
 * Settings list for one camera's electric options, where BaseListActivity provides the rows and
 * this activity reacts to their clicks and switches. A CameraElectricPresenter is created in
 * onCreate and is told about resume, pause and destroy. Clicking the ELECTRIC_LOW_POWER_TIP row
 * opens a dialog with a number picker listing thresholds from the presenter's min, max and step.
 * Picking a value only stores it in the presenter, and the confirm button asks the presenter to
 * put it. The dialog closes through its cancel button or through hideLowPowerDialog.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraElectricPresenter;
import com.calverex.smart.ipc.panelmore.utils.NumberPickerUtils;
import com.calverex.smart.ipc.panelmore.view.ICameraElectricView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.ArrayList;
import java.util.List;

@ThingPageRoute(path = "camera_electric")
public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {
    private static final String TAG = "CameraElectricActivity";
    private CameraElectricPresenter mPresenter;
    /**
     * Holds the dialog currently built so that cancel and hideLowPowerDialog can dismiss it;
     * hideLowPowerDialog resets it to null.
     */
    private BaseDialog mLowPowerDialog;

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle methods below call the presenter without a null check, so it must exist
        // before onResume runs.
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

    @Override
    public void onResume() {
        // The presenter is notified before the base class resumes, and likewise before it pauses
        // or is destroyed.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(String action) {
        // Every other click action is ignored here; switch toggles arrive through onSwitched
        // instead.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(action)) {
            showLowPowerDialog();
        }
    }

    @Override
    public void onChecked(String action, boolean checked) {

    }

    @Override
    public void onSwitched(String action, boolean checked) {
        if (null != mPresenter) {
            mPresenter.onSwitched(action, checked);
        }
    }

    @Override
    public void showLowPowerDialog() {
        // Builds a new dialog unless one is already showing.
        if (mLowPowerDialog != null && mLowPowerDialog.isAdded()) {
            return;
        }
        mLowPowerDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        List<String> electricList = new ArrayList<>();
                        int minElectricTip = mPresenter.getMinElectricTip();
                        int maxElectricTip = mPresenter.getMaxElectricTip();
                        int stepElectricTip = mPresenter.getStepElectricTip();
                        // A zero or negative step would keep the loop below from ever ending, so
                        // it is forced to 1.
                        if (stepElectricTip <= 0) {
                            stepElectricTip = 1;
                        }
                        // For example, min 10, max 50 and step 10 give "10" through "50". With max
                        // 45 the list stops at "40". If min exceeds max the list is empty and the
                        // picker's end index becomes -1.
                        for (int i = minElectricTip; i <= maxElectricTip; i += stepElectricTip) {
                            electricList.add(String.valueOf(i));
                        }
                        String[] numArray = electricList.toArray(new String[electricList.size()]);
                        holder.setNumberPickDisplay(R.id.np_electric_low_power, numArray);
                        // The picker works on indices 0 to length-1 and shows the strings as
                        // labels, so the selected index must be mapped back through numArray.
                        holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, 0, numArray.length - 1);
                        // Stays at the first entry when the stored level is not in the list; for
                        // example, level 25 with entries 10, 20, 30 selects "10".
                        int selectedIndex = 0;
                        String electricLowPowerLevelValue = String.valueOf(mPresenter.getElectricLowPowerLevelValue());
                        for (int i = 0; i < numArray.length; i++) {
                            if (numArray[i].equals(electricLowPowerLevelValue)) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        holder.setNumberPickerCurValue(R.id.np_electric_low_power, selectedIndex);
                        holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                // If parsing fails, 0 is passed to the presenter.
                                int electric = 0;
                                try {
                                    electric = Integer.parseInt(numArray[newVal]);
                                } catch (Exception e) {
                                }
                                // This only records the choice in the presenter; it is sent when
                                // the confirm button calls putElectricLowPowerLevelValue.
                                mPresenter.setElectricLowPowerLevelValue(electric);
                            }
                        });


                        holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This handler does not dismiss the dialog itself.
                                mPresenter.putElectricLowPowerLevelValue();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != mLowPowerDialog) {
                                    mLowPowerDialog.dismiss();
                                }
                            }
                        });

                        // Recolours the picker's text, but only when the dialog view exists and
                        // the view found is a NumberPicker.
                        if (holder.getConvertView() != null) {
                            View picker = holder.getConvertView().findViewById(R.id.np_electric_low_power);
                            if (picker instanceof NumberPicker) {
                                NumberPickerUtils.setNumberPickerTextColor((NumberPicker) picker,
                                        getResources().getColor(com.calverex.smart.uispecs.R.color.text_color));
                            }
                        }
                    }
                })
                .setLayoutId(R.layout.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);

        // Avoids showing the same dialog fragment a second time when it is already added.
        if (!mLowPowerDialog.isAdded()) {
            mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    public void hideLowPowerDialog() {
        if (null != mLowPowerDialog) {
            mLowPowerDialog.dismiss();
            // Clearing the reference keeps later calls and the cancel button from dismissing a
            // dialog that is already gone.
            mLowPowerDialog = null;
        }
    }
}
