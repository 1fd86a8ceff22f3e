/*
 * Model behind a station screen for a video gateway, NVR or DVR. It loads the gateway's IPC
 * sub-devices, orders them by device kind, manages a P2P NVR connection, and forwards cover, siren
 * and panel-config requests. Results reach the presenter as handler messages or
 * resultSuccess/resultError calls keyed by codes: 9000 sub list, 9001 NVR connection (arg 0
 * success, 1 failure), 9020 device removed, 9030 covers. The NVR SDK exists only if the device was
 * online at construction, so every NVR path checks it for null. getStationSubList fills
 * subNodeIdList, which bindNvrSubDevice sends to the NVR after a connection; network and
 * foreground events drop the connection.
 */
package com.calverex.smart.ipc.station.model;

import helper.DeviceApiHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.media3.common.LogTextAndListBuilders;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.business.CameraStationBusiness;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiParamsFactory;

public class CameraStationModel extends BaseStationModel implements CameraStationContract.ICameraStationModel, NetWorkStatusEvent {

    /**
     * Fixed at construction from the device category; decides whether the sub list is sorted by
     * node id.
     */
    final boolean isNVR;

    /**
     * Null when the device was offline at construction, and again after onDestroy.
     */
    private IThingSmartNvrP2P nvrSDK;

    private final CameraStationBusiness cameraStationBusiness;

    /**
     * Filtered IPC sub-devices, sorted for display and handed to the presenter with message 9000.
     */
    final List<DeviceBean> subDeviceList = new ArrayList<>();

    /**
     * Node ids of the same sub-devices in fetch order and never re-sorted; bindNvrSubDevice sends
     * them to the NVR.
     */
    final List<String> subNodeIdList = new ArrayList<>();

    /**
     * Held across each isConnected check together with the connect or bind call that depends on
     * it.
     */
    private final Object mLock = new Object();

    private HBusiness mHBusiness;

    private IThingGateway thingGateway;

    private IThingDevice thingDevice;

    public CameraStationModel(Context context, String devId, SafeHandler safeHandler) {
        super(context, devId, safeHandler);
        // Field initializers, including p2pCameraListener declared at the end of the class, run
        // before this line, so the listener registered here is non-null.
        createNvrDevice(devId);
        thingGateway = ThingIPCSdk.getHomeProxy().newGatewayInstance(devId);
        thingDevice = ThingIPCSdk.getHomeProxy().newDeviceInstance(devId);
        cameraStationBusiness = new CameraStationBusiness();
        mHBusiness = new HBusiness();
        // Evaluated once; a missing device bean yields false.
        isNVR = isNVRDevice(devId);
    }

    private void createNvrDevice(String devId) {
        // When offline, no SDK is created, and nvrSDK stays null for the model's lifetime because
        // only this method assigns it.
        if (inOnline()) {
            nvrSDK = UICameraFactory.createNvrP2P(devId);
            nvrSDK.registerP2PStatusListener(p2pCameraListener);
        }
    }

    @Override
    public boolean isVideoGateway(String devId) {
        DeviceBean bean = DeviceApiHelper.getDeviceBean(devId);
        if (null == bean) {
            return false;
        }
        String category = bean.getProductBean().getCategory();
        // Exact, case-sensitive match on the category string.
        return category.equals("video_Gateway");
    }

    @Override
    public boolean isNVRDevice(String devId) {
        DeviceBean bean = DeviceApiHelper.getDeviceBean(devId);
        if (null == bean) {
            return false;
        }
        String category = bean.getProductBean().getCategory();
        // NVR and DVR categories both take the NVR path.
        return category.equals("nvr") || category.equals("dvr");
    }

    public void connectNvr(String devId) {
        IPCDebugToolService service = ((IPCDebugToolService) MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName()));
        // A missing debug-tool service counts as supported; only a service that explicitly refuses
        // blocks the connection.
        boolean isSupportNvrConnect = null == service || service.isSupportNvrConnect();
        if (!isSupportNvrConnect) {
            L.i("CameraStationModel", "Not Support Nvr Connect!");
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }
        // No SDK, because the device was offline at construction, is reported as a connection
        // failure.
        if (nvrSDK == null) {
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }
        synchronized (mLock) {
            if (!nvrSDK.isConnected()) {
                // The callback runs after connect returns, possibly outside mLock, so
                // bindNvrSubDevice takes the lock again itself.
                nvrSDK.connect(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, String s) {
                        L.i("CameraStationModel", "connect success");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
                        bindNvrSubDevice();
                    }

                    @Override
                    public void onFailure(int i, int i1, int i2) {
                        L.e("CameraStationModel", "connect failed");
                        // ApiParamsFactory turns the error code i2 into a 9001 message with arg 1.
                        ApiParamsFactory.sendFailureMessage(i2, 9001, 1, mHandler);
                    }
                });
            } else {
                // Already connected, so rebinding happens under the held lock. Java monitors are
                // reentrant, so the nested lock in bindNvrSubDevice does not block, and success is
                // reported afterwards.
                bindNvrSubDevice();
                mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
            }
        }
    }

    private void bindNvrSubDevice() {
        // Does nothing when offline, without an SDK, or when not connected; bind results are only
        // logged.
        if (inOnline() && nvrSDK != null) {
            synchronized (mLock) {
                if (nvrSDK.isConnected()) {
                    L.i("CameraStationModel", "bindNvrSubDevice :" + subNodeIdList.size());
                    // Sends the node ids from the last successful getStationSubList; before any
                    // success, the list is empty.
                    nvrSDK.bindSubDevicesInfo(subNodeIdList, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int i, int i1, String s) {
                            L.i("CameraStationModel", "bindSubDevicesInfo success");
                        }

                        @Override
                        public void onFailure(int i, int i1, int i2) {
                            android.support.v4.media.LogIntentBundleBuilders.logNumber(i2, "bindSubDevicesInfo failed:", "CameraStationModel");
                        }
                    });
                }
            }
        }
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case DEVICE_REMOVE:
                // Only removal of this model's own device triggers 9020.
                if (notifyModel.getDevId().equals(getDevId())) {
                    mHandler.sendEmptyMessage(9020);
                }
                break;
            case STATION_ALERT_SIREN:
                alertSirenEventDeal(notifyModel);
                break;
            default:
                break;
        }
    }

    private void alertSirenEventDeal(CameraNotifyModel notifyModel) {
        // 只处理本实例发起的请求
        if (notifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        // Status 1 means success; any other value is treated as an error with the event's code and
        // message.
        if (notifyModel.getStatus() == 1) {
            resultSuccess(2005, notifyModel.getObj());
        } else {
            resultError(2005, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
        }
    }

    @Override
    public boolean isSupportAlertSiren() {
        // The siren methods treat a missing MQTT camera as unsupported, closed or a no-op.
        if (null == mMQTTGWCamera) {
            return false;
        }
        return mMQTTGWCamera.isSupportStationAlertSiren();
    }

    @Override
    public boolean isOpenAlertSiren() {
        if (null == mMQTTGWCamera) {
            return false;
        }
        return mMQTTGWCamera.isOpenStationAlertSiren();
    }

    @Override
    public void requestAlertSiren(boolean on) {
        if (null == mMQTTGWCamera) {
            return;
        }
        mMQTTGWCamera.requestStationAlertSiren(on);
    }

    @Override
    public void getStationSubList(String devId) {
        if (thingGateway != null) {
            // The devId parameter is used only for the video-gateway check; the sub list always
            // comes from the gateway built from the constructor's devId.
            thingGateway.getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> deviceBeans) {
                    L.i("CameraStationModel", "getSubDevList success");
                    // Both lists are rebuilt from scratch on each success, so no entry from an
                    // earlier fetch survives.
                    subDeviceList.clear();
                    subNodeIdList.clear();
                    if (deviceBeans != null) {
                        for (int i = 0; i < deviceBeans.size(); i++) {
                            DeviceBean deviceBean = deviceBeans.get(i);
                            // Keeps only non-null entries with a product bean that the camera SDK
                            // reports as IPC devices. A missing camera instance drops every entry.
                            if (deviceBean != null && null != deviceBean.getProductBean() && null != ThingIPCSdk.getCameraInstance() && ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.getDevId())) {
                                subDeviceList.add(deviceBean);
                                subNodeIdList.add(deviceBean.getNodeId());
                            }
                        }
                    }
                    if (isNVR) {
                        // Orders by the numeric value of the node id's last three characters, e.g.
                        // "ab012" gives 12 and "7" gives 7. A non-numeric or null id makes the
                        // comparison return 0, leaving that pair unordered.
                        Collections.sort(subDeviceList, (o1, o2) -> {
                            try {
                                String nodeId1 = o1.getNodeId();
                                String nodeId2 = o2.getNodeId();
                                int n1, n2;
                                if (nodeId1.length() >= 3) {
                                    n1 = Integer.parseInt(nodeId1.substring(nodeId1.length() - 3));
                                } else {
                                    n1 = Integer.parseInt(nodeId1);
                                }
                                if (nodeId2.length() >= 3) {
                                    n2 = Integer.parseInt(nodeId2.substring(nodeId2.length() - 3));
                                } else {
                                    n2 = Integer.parseInt(nodeId2);
                                }
                                if (n1 - n2 > 0) {
                                    return 1;
                                } else if (n1 - n2 < 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } catch (Exception e) {
                                return 0;
                            }
                        });
                    }
                    // Runs after the node-id sort when both apply; Collections.sort is stable, so
                    // devices with equal times keep their node-id order.
                    if (isVideoGateway(devId)) {
                        Collections.sort(subDeviceList, (o1, o2) -> {
                            try {
                                long time1 = o1.getTime();
                                long time2 = o2.getTime();
                                L.i("getStationSubList", " time1 " + time1 + " time2 " + time2 + " o1 " + o1.getName() + " o2 " + o2.getName());

                                // Ascending by getTime, oldest first.
                                return Long.compare(time1, time2);
                            } catch (Exception e) {
                                L.i("getStationSubList", " error " + e.getMessage());
                                return 0;
                            }
                        });
                    }
                    // Sent with arg 0 even when no sub-device passed the filter.
                    mHandler.sendMessage(MessageUtil.getMessage(9000, 0, subDeviceList));
                }

                @Override
                public void onError(String s, String s1) {
                    // Any error reports 9000 with arg 1 and leaves the previous lists as they
                    // were.
                    mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
                }
            });
        }
    }

    public boolean isSupportMulti() {
        // Reads the ipc_multi_view data point; getSupportMulti returns its value as a String.
        return mMQTTGWCamera.querySupportByDPCode("ipc_multi_view");
    }

    public String getSupportMulti() {
        return mMQTTGWCamera.queryValueByDPCode("ipc_multi_view", String.class);
    }

    /**
     * destroy listener
     *
     * @param devId
     */
    @Override
    public void unRegisterListener(String devId) {
        if (thingGateway != null) {
            // Removes only the gateway's sub-device listener; unRegisterDeviceListener removes the
            // device listener separately.
            thingGateway.unRegisterSubDevListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != cameraStationBusiness) {
            cameraStationBusiness.onDestroy();
        }
        if (null != mHBusiness) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
        if (nvrSDK != null) {
            // Removes the listener first, then disconnects, destroys the NVR and releases it from
            // the factory. Nulling nvrSDK makes later NVR calls fall into their null checks.
            nvrSDK.unRegisterP2PStatusListener(p2pCameraListener);
            nvrSDK.disConnect(null);
            nvrSDK.destroyNvr(null);
            UICameraFactory.destroyNvrP2P(getDevId());
            nvrSDK = null;
        }
        thingGateway = null;
    }

    /**
     * get station sub device cover url
     *
     * @param subDeviceIds
     */
    @Override
    public void requestSubDeviceCoverPic(ArrayList<String> subDeviceIds) {

        if (cameraStationBusiness != null) {
            // Serializes the ids to a JSON array string, the form requestCameraGatewayCover passes
            // through as devIds.
            String subDeviceIdListStr = JSON.toJSONString(subDeviceIds);
            cameraStationBusiness.requestCameraGatewayCover(subDeviceIdListStr, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String errorCode) {
                    // Error details come from the response, not from the third argument.
                    resultError(9030, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> coverBeans, String str) {
                    // For decode type 1, covers arrive with keys attached wherever a secret was
                    // found.
                    resultSuccess(9030, coverBeans);
                }
            });
        }
    }

    @Override
    public void loadSubCameraPanelConfig(String id, CameraSettingThemeUtils.OnGetCameraUIConfigListener listener) {
        DeviceBean bean = DeviceApiHelper.getDeviceBean(id);
        // Panel UI type is always 2. The network environment is 1 only for the "commonCamera2" UI
        // name and 2 otherwise, including when the bean is missing.
        int panelUIType = 2;
        int networkEnvType = 2;
        if (null != bean) {
            if (TextUtils.equals("commonCamera2", bean.getUiName())) {
                networkEnvType = 1;
            }
        }
        CameraSettingThemeUtils.getCameraThemeUI(mContext, mHBusiness, id, panelUIType, networkEnvType, listener);
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public boolean isShare() {
        return super.isShare();
    }

    @Override
    public void requestDpUpdate(final String dpId) {
        if (thingDevice != null) {
            // Asks the device for the data point; these callbacks only log, and no value comes
            // back through this method.
            thingDevice.getDp(dpId, new IResultCallback() {
                @Override
                public void onError(String code, String msg) {
                    L.i("DemologResetDeviceModel", "getDp onError - $error");
                }

                @Override
                public void onSuccess() {
                    LogTextAndListBuilders.logAppended(new StringBuilder("getDp onSuccess "), dpId, "DemologResetDeviceModel");

                }
            });
        }
    }

    @Override
    public void registerDeviceListener(String devId, IDevListener listener) {
        if (thingDevice != null) {
            thingDevice.registerDevListener(listener);
        }
    }


    @Override
    public void unRegisterDeviceListener(String devId) {
        if (thingDevice != null) {
            thingDevice.unRegisterDevListener();
        }
    }

    @Override
    public void registerListener(String devId, ISubDevListener devListener) {
        if (thingGateway != null) {
            thingGateway.registerSubDevListener(devListener);
        }
    }

    @Override
    public boolean isConnect() {
        return nvrSDK != null && nvrSDK.isConnected();
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        // When the network comes back, any existing P2P session is dropped. If the app is in the
        // foreground, the sub list is refreshed; reconnecting waits for a later connectNvr call.
        if (nvrSDK != null && eventModel.isAvailable()) {
            L.i("CameraStationModel", "NetWorkStatusEvent isAvailable");
            if (nvrSDK.isConnected()) {
                nvrSDK.disConnect(null);
            }
            if (ThingActivityLifecycleCallback.getInstance(ThingBaseSdk.getApplication()).isForeground()) {
                getStationSubList(getDevId());
            }
        }
    }

    public void onEvent(ForeGroundStatusModel foreGroundEventModel) {
        L.i("CameraStationModel", "APP is foreground " + foreGroundEventModel.isForeground());
        // Going to the background disconnects the NVR; returning to the foreground does nothing
        // here.
        if (nvrSDK != null && !foreGroundEventModel.isForeground()) {
            L.i("CameraStationModel", "nvr disConnect");
            nvrSDK.disConnect(null);
        }
    }

    /**
     * Any session status change, whatever its values, is reported as a connection failure with
     * 9001 and arg 1.
     */
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object o, int i, int i1) {
            L.e("CameraStationModel", "onSessionStatusChanged sessionStatus");
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
        }
    };

}
