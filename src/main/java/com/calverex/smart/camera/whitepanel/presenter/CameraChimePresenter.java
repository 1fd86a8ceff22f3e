/*
 * The doorbell's chime choice: shows the chime the camera holds (data point doorbell_chime, a
 * ChimeMode value) and its run time (chime_run_time, in the schema's min..max, else 1..10), keeps
 * what the user picks, and on finish sends the chime (and a mechanical chime's run time) to the
 * camera, closing the page once the camera took it. A mechanical chime is the one with a run time.
 */
package com.calverex.smart.camera.whitepanel.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.whitepanel.view.ISelectedBellTypeView;

public class CameraChimePresenter {
    static final String DP_CHIME = "doorbell_chime";
    static final String DP_RUN_TIME = "chime_run_time";

    /**
     * Bound to the device id given; released in onDestroy.
     */
    private final IThingMqttCameraDeviceManager mDeviceManager;
    /**
     * Set to null in onDestroy; only close checks for that, so init, selectType and the run-time
     * buttons must not be called after onDestroy.
     */
    private ISelectedBellTypeView mView;
    /**
     * NONE means nothing is chosen yet, and setFinal sends nothing while it stays NONE.
     */
    private ChimeMode mMode = ChimeMode.NONE;
    private int mRunTime;
    /**
     * Defaults used unless init finds both bounds in the schema.
     */
    private int mMin = 1;
    private int mMax = 10;

    public CameraChimePresenter(Context context, String devId, ISelectedBellTypeView view) {
        mDeviceManager = new MqttIPCCameraDeviceManager(devId, context);
        mView = view;
    }

    /**
     * The range is read first so the stored run time can be clamped to it. For example, with a
     * schema of 3..8, a device value of 12 shows as 8, and no value shows as 3.
     */
    public void init() {
        JSONObject range = mDeviceManager.querySchemaPropertyByDPCode(DP_RUN_TIME, JSONObject.class);
        // Both keys are needed; if either is missing, the 1..10 default is kept.
        if (range != null && range.containsKey("min") && range.containsKey("max")) {
            mMin = range.getIntValue("min");
            mMax = range.getIntValue("max");
        }
        Integer runTime = mDeviceManager.queryValueByDPCode(DP_RUN_TIME, Integer.class);
        mRunTime = runTime == null ? mMin : Math.max(mMin, Math.min(mMax, runTime));
        showRunTime();
        mMode = ChimeMode.of(mDeviceManager.queryValueByDPCode(DP_CHIME, String.class));
        // A NONE mode leaves the view's selection untouched.
        if (mMode != ChimeMode.NONE) mView.setMode(mMode);
        mView.displayRunTime(mMode == ChimeMode.MECHIANEL);
        // Finish stays hidden until the user picks a type, even when the device already holds one.
        mView.displayFinish(false);
    }

    /**
     * Choosing NONE hides finish again; the run-time row shows only for the mechanical chime.
     */
    public void selectType(ChimeMode mode) {
        mMode = mode;
        mView.displayRunTime(mode == ChimeMode.MECHIANEL);
        mView.displayFinish(mode != ChimeMode.NONE);
    }

    public void minusRunTime() {
        // The guard keeps the value inside min..max even if a disabled button still fires;
        // showRunTime refreshes the buttons either way.
        if (mRunTime > mMin) mRunTime--;
        showRunTime();
    }

    public void addRunTime() {
        if (mRunTime < mMax) mRunTime++;
        showRunTime();
    }

    private void showRunTime() {
        mView.setRunTime(mRunTime);
        mView.minusEnable(mRunTime > mMin);
        mView.addEnable(mRunTime < mMax);
    }

    /**
     * The chime is sent first, and the run time only after the chime succeeds. The page closes
     * only after the last publish succeeds; a failure leaves the page open with no message.
     */
    public void setFinal() {
        if (mMode == ChimeMode.NONE) return;
        mDeviceManager.publishDP(DP_CHIME, mMode.getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // mMode is read again when the callback runs, so a selection changed before the
                // reply decides whether the run time is sent.
                if (mMode != ChimeMode.MECHIANEL) {
                    close();
                    return;
                }
                mDeviceManager.publishDP(DP_RUN_TIME, mRunTime, new IPublishDpsCallback() {
                    @Override
                    public void onPublishDpsSuccess() {
                        close();
                    }

                    @Override
                    public void onPublishDpsFail(String code, String error) {
                    }
                });
            }

            @Override
            public void onPublishDpsFail(String code, String error) {
            }
        });
    }

    private void close() {
        // Publish replies can arrive after onDestroy has cleared the view.
        if (mView != null) mView.closePage();
    }

    public void onDestroy() {
        mView = null;
        mDeviceManager.onDestroy();
    }
}
