/*
 * The recording timing page's presenter: the week's plan of recording modes the camera keeps (its data point
 * record_mode_timing, a code written from the page's name; the plan's form is RecordPlanCalendarView's) read for
 * the page, and a plan saved sent to the camera; the page goes on once the camera has it, a refusal is told.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract;

import java.util.function.Consumer;

public class CameraRecordModeTimingSettingPresenter extends BasePanelMorePresenter {
    static final String DP_RECORD_MODE_TIMING = "record_mode_timing";
    private final MqttIPCCameraDeviceManager mCamera;

    public CameraRecordModeTimingSettingPresenter(Context context, String devId, CameraRecordModeTimingSettingContract.View view) {
        super(context);
        mCamera = new MqttIPCCameraDeviceManager(devId, null);
    }

    public void getData(Consumer<String> plan) {
        plan.accept(mCamera.queryValueByDPCode(DP_RECORD_MODE_TIMING, String.class));
    }

    public void save(String plan, Runnable saved) {
        mCamera.publishDP(DP_RECORD_MODE_TIMING, plan, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                saved.run();
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                CameraToastUtil.shortToast(mContext, R.string.ipc_errmsg_op_failed);
            }
        });
    }

    @Override
    public void onDestroy() {
        mCamera.onDestroy();
        super.onDestroy();
    }
}
