/*
 * The base station page's presenter: at its start it asks the station's sub-devices and opens the
 * NVR session, and it hands the model's answers to the page (9000 the list, 9001 the session's end,
 * 9020 the station removed, 9030 the covers, 2005 the siren). A sub-camera's settings open once its
 * panel config is asked; a Laview station (one with the QR code data point 116) asks that point for
 * its sub-device pairing.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.model.CameraStationModel;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import deviceapi.DeviceApiHelper;

/**
 * Every model answer arrives on mHandler as a message code, and the presenter maps each code to a
 * view call. Other calls pass straight to the model, apart from the Laview check, which reads the
 * station's schema itself.
 */
public class CameraStationPresenter extends BasePresenter {
    /**
     * The data point id looked for in the station's schema and asked of the device for pairing.
     */
    private static final String DP_LAVIEW_QRCODE = "116";

    private final CameraStationContract.ICameraStationView mView;
    private final CameraStationModel mModel;
    private final String mDevId;

    public CameraStationPresenter(Context context, String devId, CameraStationContract.ICameraStationView view) {
        super(context);
        mView = view;
        mDevId = devId;
        // The model posts its answers to this presenter's handler, so the model must exist before
        // any request is made.
        mModel = new CameraStationModel(context, devId, mHandler);
        // The sub-device list comes back as 9000.
        mModel.getStationSubList(devId);
        // The connecting state is shown first, so it is already on screen when the 9001 answer
        // replaces it.
        mView.setNvrConnecting();
        mModel.connectNvr(devId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9000:
                // An arg1 of 0 means success; any other value gives the page a null list.
                mView.showDeviceList(msg.arg1 == 0 ? (List<DeviceBean>) msg.obj : null);
                return true;
            case 9001:
                // An arg1 of 0 is a connected session; any other value is shown as an error.
                if (msg.arg1 == 0) {
                    mView.showStationConnected(true);
                } else {
                    mView.showError();
                }
                return true;
            case 9020:
                mView.finish();
                return true;
            case 9030:
                Result<?> covers = (Result<?>) msg.obj;
                // A null object leaves the covers on screen unchanged.
                if (covers.getObj() != null) {
                    mView.updateSubDeviceCover((ArrayList<SubDeviceCoverBean>) covers.getObj());
                }
                return true;
            case 2005:
                Result<?> siren = (Result<?>) msg.obj;
                // Uses the Boolean carried in the result when there is one; otherwise it reads the
                // siren state the model holds.
                mView.updateAlertSirenState(siren.getObj() instanceof Boolean ? (Boolean) siren.getObj() : mModel.isOpenAlertSiren());
                return true;
            default:
                // Only codes not handled above reach the base presenter; handled codes return true
                // without it.
                return super.handleMessage(msg);
        }
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void getSubDevList(String devId) {
        mModel.getStationSubList(devId);
    }

    public boolean isNvrDevice(String devId) {
        return mModel.isNVRDevice(devId);
    }

    public boolean isVideoGateway(String devId) {
        return mModel.isVideoGateway(devId);
    }

    public boolean isShare() {
        return mModel.isShare();
    }

    public boolean isDeviceOnline() {
        return mModel.inOnline();
    }

    public boolean isSupportMulti() {
        return mModel.isSupportMulti();
    }

    public String getSupportMulti() {
        return mModel.getSupportMulti();
    }

    public boolean isSupportAlertSiren() {
        return mModel.isSupportAlertSiren();
    }

    public boolean isOpenAlertSiren() {
        return mModel.isOpenAlertSiren();
    }

    public void requestAlertSiren(boolean on) {
        mModel.requestAlertSiren(on);
    }

    /** Whether the station pairs its sub-devices by a QR code it gives (its data point 116). */
    public boolean isLaviewStation() {
        DeviceBean station = DeviceApiHelper.getDeviceBean(mDevId);
        // Each link from device to product, schema info and schema map may be null, and any null
        // gives false rather than throwing.
        return station != null && station.getProductBean() != null && station.getProductBean().getSchemaInfo() != null
                && station.getProductBean().getSchemaInfo().getSchemaMap() != null
                && station.getProductBean().getSchemaInfo().getSchemaMap().containsKey(DP_LAVIEW_QRCODE);
    }

    public void requestLaviewDpUpdate() {
        // Asks the device to report data point 116 again.
        mModel.requestDpUpdate(DP_LAVIEW_QRCODE);
    }

    public void gotoSubCameraPanelMoreActivity(String subDeviceId) {
        // The settings page opens only when the model calls back with the config, and the config
        // itself is not read. If the callback never comes, nothing opens.
        mModel.loadSubCameraPanelConfig(subDeviceId, config -> mView.gotoCameraPanelMoreActivity(subDeviceId));
    }

    public void requestSubDeviceCoverPic(ArrayList<String> subDeviceIds) {
        // The covers come back as message 9030.
        mModel.requestSubDeviceCoverPic(subDeviceIds);
    }

    public void registerSubDevListener(String devId, ISubDevListener listener) {
        mModel.registerListener(devId, listener);
    }

    public void unRegisterSubDevListener(String devId) {
        mModel.unRegisterListener(devId);
    }

    public void registerDeviceListener(String devId, IDevListener listener) {
        mModel.registerDeviceListener(devId, listener);
    }

    public void unRegisterDeviceListener(String devId) {
        mModel.unRegisterDeviceListener(devId);
    }

    public void onResume() {
        // Re-reads the online state on each resume, since it may change while the page is hidden.
        mView.setStationOnline(mModel.inOnline());
    }

    @Override
    public void onDestroy() {
        // The model is stopped before the base presenter's own teardown.
        mModel.onDestroy();
        super.onDestroy();
    }
}
