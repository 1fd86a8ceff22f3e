/*
 * The base station page's contract: its model (the station's kind, its sub-devices and their
 * covers, its siren, its NVR session, its listeners) and its view (the list, the session's end,
 * the siren, the station's state and name).
 */
package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public interface CameraStationContract {
    interface ICameraStationModel {
        boolean isVideoGateway(String devId);

        boolean isNVRDevice(String devId);

        String getDeviceName();

        boolean isSupportAlertSiren();

        boolean isOpenAlertSiren();

        void requestAlertSiren(boolean on);

        void getStationSubList(String devId);

        void unRegisterListener(String devId);

        void onDestroy();

        void requestSubDeviceCoverPic(ArrayList<String> subDeviceIds);

        void loadSubCameraPanelConfig(String id, CameraSettingThemeUtils.OnGetCameraUIConfigListener listener);

        boolean isInitCamera();

        boolean inOnline();

        boolean isShare();

        void requestDpUpdate(String dpId);

        void registerDeviceListener(String devId, IDevListener listener);

        void unRegisterDeviceListener(String devId);

        void registerListener(String devId, ISubDevListener devListener);

        boolean isConnect();
    }

    interface ICameraStationView {
        void gotoCameraPanelMoreActivity(String devId);

        void setMultiLlEnable(boolean enable);

        void setNvrConnecting();

        void setStationOnline(boolean isOnline);

        void showDeviceList(List<DeviceBean> deviceBeans);

        void showError();

        void showStationConnected(boolean success);

        void updateAlertSirenState(boolean open);

        void updateSubDeviceCover(ArrayList<SubDeviceCoverBean> deviceCoverBeans);

        void updateTitle(String devName);

        /** Closes the page (its station was removed). */
        void finish();
    }
}
