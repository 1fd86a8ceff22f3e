/*
 * Siren settings screen: a row that opens the siren sound picker and two seek bars, one for siren
 * volume and one for siren duration. onCreate sets the layout, creates CameraSirenAdjustPresenter,
 * finds the views and then configures both bars. That order is required because initData needs
 * both the presenter and the views. Each bar takes its range, step, current value and unit from
 * the presenter and sends the final value back. onResume refreshes visibility and the chosen sound
 * name, so returning from the sound picker shows the new choice.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncSelectSirenSounds;
import com.calverex.smart.ipc.panelmore.presenter.CameraSirenAdjustPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_siren_adjust")
public class CameraSirenAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    private CameraSirenAdjustPresenter mPresenter;
    private RelativeLayout sirenChooseRl;
    private TextView sirenTitleTv;
    private TextView sirenSubTitleTv;
    /**
     * Configured in initData as the siren volume bar.
     */
    private CameraSeekBarWithTitleLayout displayBrightLl;
    /**
     * Configured in initData as the siren duration bar.
     */
    private CameraSeekBarWithTitleLayout displayContrastLl;

    public static Intent gotoCameraSirenAdjustActivity(String mDevId, Context context) {
        Intent intent = new Intent(context, CameraSirenAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        return intent;
    }

    private void initData() {
        // Opens the sound selection screen for the same device. The subtitle is refreshed from the
        // presenter in onResume when the user returns.
        sirenChooseRl.setOnClickListener(v -> {
            gotoActivity(CameraSelectSirenSoundActivity.getCameraSelectSirenSoundActivityIntent(mDevId, this));
        });
        displayBrightLl.setTitle(getString(R.string.ipc_settings_siren_volume));
        displayBrightLl.setIcon(R.drawable.camera_ring_volume_0, R.drawable.camera_ring_volume_100);
        // The presenter returns a two-element array of minimum and maximum. For example, {0, 100}
        // limits the bar to 0 through 100.
        int[] volumeSeekBarProgressLimit = mPresenter.getSirenVolumeProgressRange();
        displayBrightLl.setProgressLimit(volumeSeekBarProgressLimit[0], volumeSeekBarProgressLimit[1]);
        displayBrightLl.setProgressStep(mPresenter.getSirenVolumeStep());
        int sirenVolumeProgress = mPresenter.getSirenVolumeProgress();
        displayBrightLl.setProgress(sirenVolumeProgress);
        // An empty or null unit becomes "", so the label shows the bare number. Example: progress
        // 60 with unit "%" displays "60%". The unit is read once here and reused by both
        // listeners.
        String volumeUnit= TextUtils.isEmpty(mPresenter.getSirenVolumeUnit()) ? "" : mPresenter.getSirenVolumeUnit();
        displayBrightLl.setShowProgress(sirenVolumeProgress + volumeUnit);
        // onSeekProgress only refreshes the label. onSeekProgressListener refreshes the label and
        // also sends the value to the presenter, so only that second callback changes the device
        // setting.
        displayBrightLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener(){
            @Override
            public void onSeekProgress(View view, int progress) {
                displayBrightLl.setShowProgress(progress + volumeUnit);
            }

            @Override
            public void onSeekProgressListener(View view, int progress) {
                displayBrightLl.setShowProgress(progress + volumeUnit);
                mPresenter.setSirenVolumeProgress(progress);
            }
        });
        displayContrastLl.setTitle(getString(R.string.ipc_settings_siren_duration));
        displayContrastLl.setIcon(R.drawable.camera_siren_time_min, R.drawable.camera_siren_time_max);
        int[] durationSeekBarProgressLimit = mPresenter.getSirenDurationProgressRange();
        displayContrastLl.setProgressLimit(durationSeekBarProgressLimit[0], durationSeekBarProgressLimit[1]);
        displayContrastLl.setProgressStep(mPresenter.getSirenDurationStep());
        int sirenDurationProgress = mPresenter.getSirenDurationProgress();
        displayContrastLl.setProgress(sirenDurationProgress);
        // With no unit from the presenter, the label falls back to the localized seconds string. A
        // progress of 30 then shows as 30 followed by that string.
        String durationUnit=TextUtils.isEmpty(mPresenter.getSirenDurationProgressUnit())?getString(R.string.thing_countdown_second):mPresenter.getSirenDurationProgressUnit();
        displayContrastLl.setShowProgress(sirenDurationProgress + durationUnit);
        // Same split as the volume bar: one callback only updates the text, the other also passes
        // the duration to the presenter.
        displayContrastLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener(){
            @Override
            public void onSeekProgress(View view, int progress) {
                displayContrastLl.setShowProgress(progress + durationUnit);
            }

            @Override
            public void onSeekProgressListener(View view, int progress) {
                displayContrastLl.setShowProgress(progress + durationUnit);
                mPresenter.setSirenDurationProgress(progress);
            }
        });
    }

    private void initView() {
        sirenChooseRl = findViewById(R.id.rl_siren_choose);
        sirenTitleTv = findViewById(R.id.tv_siren_title);
        sirenSubTitleTv = findViewById(R.id.tv_siren_sub_title);
        displayBrightLl = findViewById(R.id.display_bright_Ll);
        displayContrastLl = findViewById(R.id.display_contrast_Ll);
    }

    /**
     * Each control's visibility follows a capability flag from the presenter. An unsupported
     * feature hides its row or bar entirely instead of disabling it.
     */
    private void updateSirenChoose() {
        if (mPresenter.isSupportSirenSound()){
            sirenChooseRl.setVisibility(View.VISIBLE);
            sirenTitleTv.setText(R.string.ipc_settings_siren_sound);
            // The subtitle maps the presenter's current sound value to a display name through
            // FuncSelectSirenSounds.
            sirenSubTitleTv.setText(FuncSelectSirenSounds.getRingtoneName(this,mPresenter.getSirenSoundValue()));
        }else {
            sirenChooseRl.setVisibility(View.GONE);
        }

        displayBrightLl.setVisibility(mPresenter.isSupportSirenVolume()?View.VISIBLE :View.GONE);
        displayContrastLl.setVisibility(mPresenter.isSupportSirenDuration()?View.VISIBLE :View.GONE);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_siren_adjust_title);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_siren_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and the presenter must exist
        // before initData reads ranges and values from it.
        setContentView(R.layout.camera_siren_adjust);
        initToolbar();
        mPresenter = new CameraSirenAdjustPresenter(this, mDevId, this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base class resumes, so the choice made on the sound picker screen is
        // shown when the user comes back.
        updateSirenChoose();
    }
}
