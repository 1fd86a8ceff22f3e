/*
 * The presenter of the siren adjust page: the siren's sound (siren_sound, chosen on its own page),
 * volume and duration (value data points siren_volume, siren_duration, in their schema's range,
 * step and unit), each shown while the camera has it; a value set is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.ipc.panelmore.model.ValuePointModel;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraSirenAdjustPresenter extends BasePanelMorePresenter {
    static final String DP_SOUND = "siren_sound";
    static final String DP_VOLUME = "siren_volume";
    static final String DP_DURATION = "siren_duration";

    private final ValuePointModel mModel;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        mModel = new ValuePointModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public boolean isSupportSirenSound() {
        return mModel.isSupport(DP_SOUND);
    }

    public String getSirenSoundValue() {
        return mModel.getCamera().queryValueByDPCode(DP_SOUND, String.class);
    }

    public boolean isSupportSirenVolume() {
        return mModel.isSupport(DP_VOLUME);
    }

    public int[] getSirenVolumeProgressRange() {
        return mModel.getRange(DP_VOLUME);
    }

    public int getSirenVolumeStep() {
        return mModel.getStep(DP_VOLUME);
    }

    public int getSirenVolumeProgress() {
        return mModel.getValue(DP_VOLUME);
    }

    public String getSirenVolumeUnit() {
        return mModel.getUnit(DP_VOLUME);
    }

    public void setSirenVolumeProgress(int progress) {
        mModel.setValue(DP_VOLUME, progress);
    }

    public boolean isSupportSirenDuration() {
        return mModel.isSupport(DP_DURATION);
    }

    public int[] getSirenDurationProgressRange() {
        return mModel.getRange(DP_DURATION);
    }

    public int getSirenDurationStep() {
        return mModel.getStep(DP_DURATION);
    }

    public int getSirenDurationProgress() {
        return mModel.getValue(DP_DURATION);
    }

    public String getSirenDurationProgressUnit() {
        return mModel.getUnit(DP_DURATION);
    }

    public void setSirenDurationProgress(int progress) {
        mModel.setValue(DP_DURATION, progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
