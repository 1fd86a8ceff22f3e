/*
 * Shows a list of chime settings for one device and passes every list interaction and lifecycle
 * event to a CameraSettingChimePresenter created in onCreate. The presenter calls back through the
 * view interface to open or close a runtime dialog. That dialog holds a number picker bounded 5 to
 * 30. The picked value is kept in runTimeValue and reaches the presenter only when the confirm
 * button is pressed. onClick and onDestroy use the presenter without a null check, so it must
 * exist before any list callback or teardown runs.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingChimePresenter;
import com.calverex.smart.ipc.panelmore.utils.NumberPickerUtils;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingBellChimeView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_bell_settings")
public class CameraSettingBellChimeActivity extends BaseListActivity implements OnItemOperateListener,
        ICameraSettingBellChimeView {
    private static final String TAG = "CameraSettingBellChimeActivity";

    private CameraSettingChimePresenter mChimePresenter;
    private BaseDialog mChimeRuntimeDialog;

    /**
     * Puts the device id under the extra_camera_uuid key and returns the intent without starting
     * it, so the caller decides how to launch the screen.
     */
    public static Intent gotoSettingBellChimeActivity(String mDevId, Context context) {
        Intent intent = new Intent(context, CameraSettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    /**
     * The activity is passed twice, once as the context and once as the view callback the
     * presenter reports to. It uses the inherited mDevId, which is why this runs after
     * super.onCreate.
     */
    private void initPresenter() {
        mChimePresenter = new CameraSettingChimePresenter(this, mDevId, this);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_panel_setting_chime);
    }

    @Override
    public String getPageName() {
        return "CameraSettingBellChimeActivity";
    }


    /**
     * Clearing the reference after dismissing means the next showChimeRuntimDialog always builds a
     * new dialog. A call with no dialog open does nothing.
     */
    @Override
    public void hideChimeRuntimeDialog() {
        if (mChimeRuntimeDialog != null) {
            mChimeRuntimeDialog.dismiss();
            mChimeRuntimeDialog = null;
        }
    }

    /**
     * Checkbox events are ignored on this screen, and switch events are ignored too. Only clicks
     * and slider changes reach the presenter.
     */
    @Override
    public void onChecked(String itemKey, boolean checked) {
    }

    @Override
    public void onClick(String itemKey) {
        // The presenter decides from the item key what a click does, including whether to open the
        // runtime dialog.
        mChimePresenter.onClick(itemKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down before the base class runs its own teardown.
        mChimePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.mChimePresenter != null) {
            this.mChimePresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(String title, int progress) {
        // Forwards the slider title and value unchanged. The guard keeps a slider event that
        // arrives with no presenter from failing.
        if (this.mChimePresenter != null)
            mChimePresenter.onProgressChanged(title, progress);
    }

    @Override
    public void onResume() {
        if (this.mChimePresenter != null) {
            this.mChimePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) {

    }

    /**
     * Working value shared by the dialog's picker listener, which writes it, and its confirm
     * button, which reads it. It starts at 0 and is reloaded from the presenter each time the
     * dialog view is bound.
     */
    int runTimeValue = 0;

    /**
     * The dialog's contents are set up lazily in convertView. The presenter's stored runtime is
     * therefore read when the dialog view is created, not when this method is called.
     */
    @Override
    public void showChimeRuntimDialog() {
        if (mChimeRuntimeDialog != null && mChimeRuntimeDialog.isAdded())
            return;
        mChimeRuntimeDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                // 初始化时，同步数值
                runTimeValue = mChimePresenter.getChimeRunTime();
                // The picker allows 5 to 30. Example: the presenter reports 10, so the picker
                // opens on 10. Scrolling to 12 sets runTimeValue to 12 but sends nothing yet.
                holder.setNumberPickStartAndEndValue(R.id.np_chime_runtime, 5, 30);
                holder.setNumberPickerCurValue(R.id.np_chime_runtime, mChimePresenter.getChimeRunTime());
                holder.setOnValueChangeListener(R.id.np_chime_runtime, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                        runTimeValue = newVal;
                    }
                });
                holder.setOnClickListener(R.id.btn_confirm_chime_runtime, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button pushes the value to the presenter. Closing the dialog
                        // by tapping outside, which setOutCancel(true) permits, discards the
                        // picked number.
                        mChimePresenter.setRuntimeValue(runTimeValue);
                    }
                });
                // The text colour is changed only when the bound view exists and the looked-up
                // child really is a NumberPicker.
                if (holder.getConvertView() != null) {
                    View rv = holder.getConvertView().findViewById(R.id.np_chime_runtime);
                    if (rv instanceof NumberPicker) {
                        NumberPickerUtils.setNumberPickerTextColor((NumberPicker) rv,
                                getResources().getColor(com.calverex.smart.uispecs.R.color.text_color));
                    }
                }
            }
        }).setLayoutId(R.layout.camera_dialog_chime_runtime_setting)
                .setOutCancel(true);
        // The isAdded check stops the same dialog fragment from being shown a second time under
        // the chimeRuntimeDialog tag.
        if (!mChimeRuntimeDialog.isAdded())
            mChimeRuntimeDialog.show(getSupportFragmentManager(), "chimeRuntimeDialog");
    }

}
