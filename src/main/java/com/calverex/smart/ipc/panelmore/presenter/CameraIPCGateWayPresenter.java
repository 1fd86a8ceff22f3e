/*
 * The presenter of the camera gateway's sub-device page: the sub-devices are the home data's
 * devices whose parent is the gateway, shown again on each resume and refresh; a sub-device
 * deleted is removed from its home in the cloud and the list shown again (the error text when the
 * cloud refuses).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panelmore.view.IGateWayView;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraIPCGateWayPresenter extends BasePanelMorePresenter {
    private final String mDevId;
    private IGateWayView mView;

    public CameraIPCGateWayPresenter(Context context, String devId, IGateWayView view) {
        super(context);
        mDevId = devId;
        mView = view;
    }

    public void updateSubDeviceList() {
        if (mView == null) return;
        List<DeviceBean> subDevices = new ArrayList<>();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getAllDevices()) {
            if (mDevId != null && mDevId.equals(device.getParentDevId())) subDevices.add(device);
        }
        mView.updateSubDeviceList(subDevices);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSubDeviceList();
    }

    public void deleteSubDevice(String devId) {
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) mView.showError();
            }

            @Override
            public void onSuccess() {
                updateSubDeviceList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }
}
