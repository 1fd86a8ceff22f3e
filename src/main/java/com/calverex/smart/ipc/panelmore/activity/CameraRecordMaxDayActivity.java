/*
 * Shows one seek bar for the number of days recordings are kept, but only when the presenter
 * reports that the device supports it. Limits, step, current value and unit come from the
 * presenter's ValueSchemaBean, and a value of 0 is labelled as unlimited instead of as a number.
 * onSeekProgress only changes the label; onSeekProgressListener also writes the value through the
 * presenter. updateView is part of ICameraUpdateView, so it can be run again from outside to
 * rebuild the control from the presenter's data.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordMaxDaysPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;

public class CameraRecordMaxDayActivity extends BaseCameraActivity implements ICameraUpdateView {
    private CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;
    private CameraRecordMaxDaysPresenter presenter;

    public static Intent gotoCameraRecordMaxDayActivity(String uuid, Context context){
        Intent intent = new Intent(context, CameraRecordMaxDayActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_record_max_storage_days);

        initToolbar();
        initView();
        initData();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_record_max_storage_days_count);
        setDisplayHomeAsUpEnabled(null);
    }

    private void initView() {
        // Must run before initData, because updateView writes to this view.
        recordMaxStorageDaysLl = findViewById(R.id.record_max_storage_days_Ll);
    }

    private void initData() {
        // The presenter must exist before updateView, which reads all of its values from it.
        presenter = new CameraRecordMaxDaysPresenter(this,mDevId,this);
        updateView();
    }

    @Override
    public void updateView() {
        // If the device does not support this setting, the control is hidden and no listener is
        // attached.
        if (presenter.isSupportRecordMaxDays()){
            recordMaxStorageDaysLl.setVisibility(View.VISIBLE);
            recordMaxStorageDaysLl.setTitle(getString(R.string.ipc_record_storage_days_count));
            recordMaxStorageDaysLl.setIconVisible(false, false);
            ValueSchemaBean schemaBean = presenter.getRecordMaxDaysConfig();
            // The seek bar range is the schema's min to max, and setProgressStep below applies the
            // schema step.
            recordMaxStorageDaysLl.setProgressLimit(schemaBean.min, schemaBean.max);
            final int progress = presenter.getRecordMaxDaysProgress();
            recordMaxStorageDaysLl.setProgress(progress);
            recordMaxStorageDaysLl.setProgressStep(schemaBean.getStep());
            // If the schema has no unit, a string resource is used instead; with progress 7 the
            // label becomes 7 followed by that unit.
            final String unit = TextUtils.isEmpty(schemaBean.getUnit()) ? getString(R.string.ipc_record_max_day_unit) : schemaBean.getUnit();
            String msg = progress + unit;
            // A progress of 0 means no limit, so the label shows the unlimited-days string instead
            // of "0" plus the unit.
            if(progress == 0){
                recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
            }else {
                recordMaxStorageDaysLl.setShowProgress(msg);
            }

            recordMaxStorageDaysLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    // This callback only updates the label; nothing is saved here.
                    String progressText = new StringBuilder().append(progress).append(unit).toString();
                    if(progress == 0){
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    }else {
                        recordMaxStorageDaysLl.setShowProgress(progressText);
                    }
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    String progressText = new StringBuilder().append(progress).append(unit).toString();
                    if(progress == 0){
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    }
                    else {
                        recordMaxStorageDaysLl.setShowProgress(progressText);
                    }
                    // This is the only place the chosen value is written back, after the label has
                    // been updated.
                    presenter.setRecordMaxDaysProgress(progress);
                }
            });
        }
        else {
            recordMaxStorageDaysLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(int resId) {
        CameraToastUtil.shortToast(this, resId);
    }

    @Override
    public void onDestroy() {
        // Here the presenter is destroyed after super.onDestroy, the reverse of the order used by
        // the other screens.
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        // The page name reuses the string resource used for the toolbar title.
        return getString(R.string.ipc_record_max_storage_days_count);
    }
}
