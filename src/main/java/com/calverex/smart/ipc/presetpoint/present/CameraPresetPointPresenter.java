/*
 * The preset point list: the camera's preset points are the values of its preset data point
 * (memory_point_set, the points its schema's range holds), none when the camera has no such point.
 */
package com.calverex.smart.ipc.presetpoint.present;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.ArrayList;
import java.util.List;

public class CameraPresetPointPresenter {
    public static final String DP_PRESET_SET = "memory_point_set";

    private final CameraPresetPointContract.ICameraPresetPointView mView;
    private final MqttIPCCameraDeviceManager mMQTTCamera;

    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        mView = view;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0);
    }

    public void getPresetPoints() {
        List<String> points = new ArrayList<>();
        EnumSchemaExBean schema = mMQTTCamera.querySupportByDPCode(DP_PRESET_SET)
                ? mMQTTCamera.querySchemaPropertyByDPCode(DP_PRESET_SET, EnumSchemaExBean.class) : null;
        if (schema != null && schema.getRange() != null) points.addAll(schema.getRange());
        mView.updatePresetPoint(points);
    }

    public void onDestroy() {
        mMQTTCamera.onDestroy();
    }
}
