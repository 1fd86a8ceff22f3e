/*
 * The presenter of the display adjust page: the picture's brightness, contrast and sharpness
 * (value data points basic_bright, basic_contrast, basic_sharpness), each shown while the camera
 * has it, in its schema's range, step and unit; a value set is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.ipc.panelmore.model.ValuePointModel;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraDisplayAdjustPresenter extends BasePanelMorePresenter {
    static final String DP_BRIGHT = "basic_bright";
    static final String DP_CONTRAST = "basic_contrast";
    static final String DP_SHARPNESS = "basic_sharpness";

    /**
     * Shared by all three points; its results reach this presenter's mHandler as 1203 when the
     * camera took a value or 1116 when it refused it.
     */
    private final ValuePointModel mModel;

    public CameraDisplayAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        mModel = new ValuePointModel(context, devId, mHandler);
        // Registers the model so the page's resume and pause reach it.
        setmModel(mModel);
    }

    /**
     * False with no camera manager or without the point. The other getters still answer from
     * defaults, so the page should check this first.
     */
    public boolean isSupportDisplayBright() {
        return mModel.isSupport(DP_BRIGHT);
    }

    /**
     * Returns {min, max} from the schema. For example, a schema of min 1 and max 10 gives {1, 10},
     * while no schema gives {0, 100}.
     */
    public int[] getDisplayBrightProgressRange() {
        return mModel.getRange(DP_BRIGHT);
    }

    /**
     * With no reported value this falls back to the range's min: a schema min of 1 gives 1.
     */
    public int getDisplayBrightProgress() {
        return mModel.getValue(DP_BRIGHT);
    }

    /**
     * Never below 1, so a schema step of 0 reads as 1.
     */
    public int getDisplayBrightStep() {
        return mModel.getStep(DP_BRIGHT);
    }

    /**
     * Null when the schema has no unit.
     */
    public String getDisplayBrightUnit() {
        return mModel.getUnit(DP_BRIGHT);
    }

    /**
     * The progress is sent as given, without clamping it to the range or rounding it to the step.
     */
    public void setDisplayBrightProgress(int progress) {
        mModel.setValue(DP_BRIGHT, progress);
    }

    public boolean isSupportDisplayContrast() {
        return mModel.isSupport(DP_CONTRAST);
    }

    public int[] getDisplayContrastProgressRange() {
        return mModel.getRange(DP_CONTRAST);
    }

    public int getDisplayContrastProgress() {
        return mModel.getValue(DP_CONTRAST);
    }

    public int getDisplayContrastStep() {
        return mModel.getStep(DP_CONTRAST);
    }

    public String getDisplayContrastUnit() {
        return mModel.getUnit(DP_CONTRAST);
    }

    public void setDisplayAdjustContrastProgress(int progress) {
        mModel.setValue(DP_CONTRAST, progress);
    }

    public boolean isSupportDisplaySharpness() {
        return mModel.isSupport(DP_SHARPNESS);
    }

    public int[] getDisplaySharpnessProgressRange() {
        return mModel.getRange(DP_SHARPNESS);
    }

    public int getDisplaySharpnessProgress() {
        return mModel.getValue(DP_SHARPNESS);
    }

    public int getDisplaySharpnessStep() {
        return mModel.getStep(DP_SHARPNESS);
    }

    public String getDisplaySharpnessUnit() {
        return mModel.getUnit(DP_SHARPNESS);
    }

    public void setDisplayAdjustSharpnessProgress(int progress) {
        mModel.setValue(DP_SHARPNESS, progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model's onDestroy unregisters its device listeners; without this call they stay
        // registered after the page ends.
        mModel.onDestroy();
    }
}
