/*
 * Shows up to three slider rows (brightness, contrast and sharpness) for one camera and passes
 * slider changes to a CameraDisplayAdjustPresenter. onCreate inflates the layout, sets up the
 * toolbar and looks up the three rows. It then builds the presenter from the inherited mDevId and
 * asks it which adjustments the device supports. Each supported row is filled from the presenter's
 * range, current value, step and unit, and unsupported rows are hidden. While the seek bar moves,
 * only the row's label changes; the value reaches the presenter only through
 * onSeekProgressListener.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraDisplayAdjustPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_display_adjust")
public class CameraDisplayAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    /**
     * Created in initData, so it stays null until onCreate has finished; onDestroy checks for
     * that.
     */
    private CameraDisplayAdjustPresenter mPresenter;
    /**
     * The three row fields are set in initView and must be set before initData dereferences them.
     */
    private CameraSeekBarWithTitleLayout displayBrightLl;
    private CameraSeekBarWithTitleLayout displayContrastLl;
    private CameraSeekBarWithTitleLayout displaySharpnessLl;

    public CameraDisplayAdjustActivity() {
    }

    /**
     * The device id goes under the "extra_camera_uuid" key; initData reads the device id from the
     * inherited mDevId, not from this intent directly.
     */
    public static Intent gotoCameraDisplayAdjustActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraDisplayAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView's findViewById calls, and initView must come
        // before initData, or the row fields would still be null.
        setContentView(R.layout.camera_display_adjust);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Guards the case where the activity is destroyed before initData created the presenter.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        displayBrightLl = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_bright_Ll);
        displayContrastLl = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_contrast_Ll);
        displaySharpnessLl = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_sharpness_Ll);
    }

    private void initData() {
        // The activity serves as both the context and the ICameraLoadView callback for the
        // presenter.
        mPresenter = new CameraDisplayAdjustPresenter(this, this.mDevId, this);

        if (mPresenter.isSupportDisplayBright()) {
            displayBrightLl.setVisibility(View.VISIBLE);
            displayBrightLl.setTitle(getString(R.string.ipc_settings_display_brightness));
            displayBrightLl.setIcon(R.drawable.camera_display_bright_low, R.drawable.camera_display_bright_high);
            // The array is read as [min, max], so the presenter must return at least two entries.
            int[] brightProgressRange = mPresenter.getDisplayBrightProgressRange();
            displayBrightLl.setProgressLimit(brightProgressRange[0], brightProgressRange[1]);
            int progress = mPresenter.getDisplayBrightProgress();
            displayBrightLl.setProgress(progress);
            displayBrightLl.setProgressStep(mPresenter.getDisplayBrightStep());
            // Falls back to "%" when the presenter's unit is null or empty; for example, a
            // progress of 50 with no unit shows "50%". The listeners below capture this unit, so
            // the label format stays fixed for the life of the row.
            String unit = TextUtils.isEmpty(mPresenter.getDisplayBrightUnit()) ? "%" : mPresenter.getDisplayBrightUnit();
            String displayProgress = progress + unit;
            displayBrightLl.setShowProgress(displayProgress);
            displayBrightLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int currProgress) {
                    // Only the label follows the bar here; nothing is sent to the presenter during
                    // this callback.
                    String displayProgress = new StringBuilder().append(currProgress).append(unit).toString();
                    displayBrightLl.setShowProgress(displayProgress);
                }

                @Override
                public void onSeekProgressListener(View view, int currProgress) {
                    String displayProgress = new StringBuilder().append(currProgress).append(unit).toString();
                    displayBrightLl.setShowProgress(displayProgress);
                    // This is the only place a brightness value reaches the presenter.
                    mPresenter.setDisplayBrightProgress(currProgress);
                }
            });
        } else {
            // A hidden row never gets a listener, so it can never send a value.
            displayBrightLl.setVisibility(View.GONE);
        }

        if (mPresenter.isSupportDisplayContrast()) {
            displayContrastLl.setVisibility(View.VISIBLE);
            displayContrastLl.setTitle(getString(R.string.ipc_display_contrast));
            displayContrastLl.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] contrastProgressRange = mPresenter.getDisplayContrastProgressRange();
            displayContrastLl.setProgressLimit(contrastProgressRange[0], contrastProgressRange[1]);
            int currCustomizeContrastProgress = mPresenter.getDisplayContrastProgress();
            displayContrastLl.setProgress(currCustomizeContrastProgress);
            displayContrastLl.setProgressStep(mPresenter.getDisplayContrastStep());
            // Same "%" fallback as brightness, applied to the contrast unit.
            String unit = TextUtils.isEmpty(mPresenter.getDisplayContrastUnit()) ? "%" : mPresenter.getDisplayContrastUnit();
            String displayProgress = currCustomizeContrastProgress + unit;
            displayContrastLl.setShowProgress(displayProgress);

            displayContrastLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int currProgress) {
                    String displayProgress = new StringBuilder().append(currProgress).append(unit).toString();
                    displayContrastLl.setShowProgress(displayProgress);
                }

                @Override
                public void onSeekProgressListener(View view, int currProgress) {
                    String displayProgress = new StringBuilder().append(currProgress).append(unit).toString();
                    displayContrastLl.setShowProgress(displayProgress);
                    // Contrast goes through setDisplayAdjustContrastProgress, a different setter
                    // family from brightness.
                    mPresenter.setDisplayAdjustContrastProgress(currProgress);
                }
            });

        } else {
            displayContrastLl.setVisibility(View.GONE);
        }

        if (mPresenter.isSupportDisplaySharpness()) {
            displaySharpnessLl.setVisibility(View.VISIBLE);
            displaySharpnessLl.setTitle(getString(R.string.ipc_settings_display_sharpness));
            // The sharpness row uses the same low and high icons as the contrast row.
            displaySharpnessLl.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] sharpnessProgressRange = mPresenter.getDisplaySharpnessProgressRange();
            displaySharpnessLl.setProgressLimit(sharpnessProgressRange[0], sharpnessProgressRange[1]);
            int sharpnessProgress = mPresenter.getDisplaySharpnessProgress();
            displaySharpnessLl.setProgress(sharpnessProgress);
            displaySharpnessLl.setProgressStep(mPresenter.getDisplaySharpnessStep());
            // Same "%" fallback as the other rows, applied to the sharpness unit.
            String unit = TextUtils.isEmpty(mPresenter.getDisplaySharpnessUnit()) ? "%" : mPresenter.getDisplaySharpnessUnit();
            String displayProgress = sharpnessProgress + unit;
            displaySharpnessLl.setShowProgress(displayProgress);
            displaySharpnessLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int currProgress) {
                    String displayProgress = new StringBuilder().append(currProgress).append(unit).toString();
                    displaySharpnessLl.setShowProgress(displayProgress);
                }

                @Override
                public void onSeekProgressListener(View view, int currProgress) {
                    String displayProgress = new StringBuilder().append(currProgress).append(unit).toString();
                    displaySharpnessLl.setShowProgress(displayProgress);
                    // Sharpness is sent only here, after the label is updated.
                    mPresenter.setDisplayAdjustSharpnessProgress(currProgress);
                }
            });
        } else {
            displaySharpnessLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_display_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public String getPageName() {
        // The page name is the same string as the toolbar title set in initToolbar.
        return getString(R.string.ipc_settings_display_adjust_title);
    }
}
