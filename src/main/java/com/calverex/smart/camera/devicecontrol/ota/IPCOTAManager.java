/*
 * Process-wide holder of one camera's firmware upgrade state, wrapping the SDK's IThingOta
 * instance. checkFirmwareVersionUpdate asks the SDK for upgrade info, keeps every entry with
 * upgrade status 1 in a list and a single current entry built from the first result, then sends a
 * REQUEST_STATUS event. requestFirmwareUpgrade starts the upgrade, marks the current entry with
 * status 2 and sends START. The listener records progress and, on success or failure, resets
 * progress, the current entry and the list before sending OVER or a failure event. onDestroy
 * releases the SDK instance and clears the singleton so the next getInstance builds a new one.
 */
package com.calverex.smart.camera.devicecontrol.ota;

import deviceapi.DeviceApiHelper;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OTAErrorMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * OTA
 **/

@Deprecated
public final class IPCOTAManager implements IIPCOTAManager {

    private static final String TAG = "IPCOTAManager";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IPCOTAManager ipcotaManager;
    /**
     * Null when devId is null or the lookup fails; then no SDK instance is made, the check does
     * nothing and the listener sends no events.
     */
    private DeviceBean mDeviceBean;
    /**
     * ota 事件进度
     */
    private int mFirmwarePrecess = 0;
    /**
     * Null until the first non-empty check result; holds only entries with status 1.
     */
    private List<CameraUpgradeInfoBean> mAllUpgradeInfoBean;
    /**
     * 记录ota状态
     */
    private CameraUpgradeInfoBean mUpgradeInfoBean;
    private IThingOta thingOta;
    private long otaStartTimeStamp = 0;

    private IOtaListener iOtaListener = new IOtaListener() {
        @Override
        public void onFailure(int type, String code, String error) {
            L.d(TAG, "onFailure: " + type + ", code: " + code + ", error: " + error);
            // State is cleared before the event goes out, and a failure is reported under the
            // START sub-action.
            mFirmwarePrecess = 0;
            mUpgradeInfoBean = null;
            if (mAllUpgradeInfoBean != null)
                mAllUpgradeInfoBean.clear();
            if (mDeviceBean != null) {
                // identityHashCode tags each event with this manager instance.
                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.START,
                        code, error, System.identityHashCode(IPCOTAManager.this));
            }
        }

        // Text failures, status changes and timeouts are only logged; progress and upgrade info
        // stay as they are.
        @Override
        public void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean) {
            L.d(TAG, "onFailureWithText: " + otaType + ", code: " + code);
        }

        @Override
        public void onProgress(int otaType, int percent) {
            // Stored as reported and returned by getFirewareUpgradePercent.
            mFirmwarePrecess = percent;
            L.d(TAG, " getOTA onProgress " + mFirmwarePrecess + ", type: " + otaType);
        }

        @Override
        public void onStatusChanged(int otaType, int status) {
            L.d(TAG, "onStatusChanged: " + otaType + ", otaType: " + status);
        }

        @Override
        public void onSuccess(int otaType) {
            L.d(TAG, "onSuccess: " + otaType);
            mFirmwarePrecess = 0;
            mUpgradeInfoBean = null;
            if (mAllUpgradeInfoBean != null)
                mAllUpgradeInfoBean.clear();
            if (mDeviceBean != null) {
                CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.OVER,
                        null, System.identityHashCode(IPCOTAManager.this));
            }
        }

        @Override
        public void onTimeout(int otaType) {
            L.d(TAG, "onTimeout: " + otaType);
        }
    };


    /**
     * The listener is attached only when both the device and the SDK instance were found.
     */
    private IPCOTAManager(String devId) {
        if (devId != null) {
            mDeviceBean = DeviceApiHelper.getDeviceBean(devId);
            if (mDeviceBean != null) {
                thingOta = ThingIPCSdk.getHomeProxy().newOTAInstance(devId);
                if (null != thingOta) {
                    thingOta.setOtaListener(iOtaListener);
                }
            }
        }
    }

    private CameraUpgradeInfoBean createCameraUpgradeInfoBean(UpgradeInfoBean infoBean) {
        CameraUpgradeInfoBean cameraUpgradeInfoBean = new CameraUpgradeInfoBean.Builder()
                .lastUpgradeTime(infoBean.getLastUpgradeTime())
                .currentVersion(infoBean.getCurrentVersion())
                .version(infoBean.getVersion())
                .desc(infoBean.getDesc())
                .firmwareDeployTime(infoBean.getFirmwareDeployTime())
                .build();
        cameraUpgradeInfoBean.setInfoBean(infoBean);
        return cameraUpgradeInfoBean;
    }

    /**
     * devId matters only on the first call: getInstance("A") then getInstance("B") returns the
     * manager for A until onDestroy clears it.
     */
    public static IPCOTAManager getInstance(String devId) {
        if (ipcotaManager == null) {
            synchronized (IPCOTAManager.class) {
                if (ipcotaManager == null) {
                    ipcotaManager = new IPCOTAManager(devId);
                }
            }
        }
        return ipcotaManager;
    }

    public static void setIpcOtaManager(IPCOTAManager manager) {
        ipcotaManager = manager;
    }

    @Override
    public void checkFirmwareVersionUpdate() {
        //获取固件升级信息
        if (mDeviceBean != null) {
            // Created lazily when the constructor got none.
            if (thingOta == null) {
                thingOta = ThingIPCSdk.getHomeProxy().newOTAInstance(mDeviceBean.getDevId());
                if (null != thingOta) {
                    thingOta.setOtaListener(iOtaListener);
                }
            }
            if (null != thingOta) {
                thingOta.getOtaInfo(new IGetOtaInfoCallback() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> list) {
                        L.d(TAG, "getOtaInfo onSuccess");
                        // The list is cleared and refilled, so it mirrors only the latest
                        // non-empty response; an empty or null response keeps the previous list.
                        if (list != null && !list.isEmpty()) {
                            if (mAllUpgradeInfoBean == null) {
                                mAllUpgradeInfoBean = new ArrayList<>();
                            }
                            mAllUpgradeInfoBean.clear();
                            for (UpgradeInfoBean infoBean : list) {
                                if (infoBean.getUpgradeStatus() == 1) {
                                    //有升级的就添加
                                    mAllUpgradeInfoBean.add(createCameraUpgradeInfoBean(infoBean));
                                }
                            }
                        }
                        // An empty result ends here without any event.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        UpgradeInfoBean info = list.get(0);
                        if (info != null) {
                            // An existing entry keeps its built fields unless the first item has
                            // status 1, but its info bean is always replaced; an item with status
                            // 0 therefore updates only getInfoBean.
                            if (mUpgradeInfoBean == null || info.getUpgradeStatus() == 1) {
                                //没有升级信息就刷新最新的
                                mUpgradeInfoBean = new CameraUpgradeInfoBean.Builder()
                                        .lastUpgradeTime(info.getLastUpgradeTime())
                                        .currentVersion(info.getCurrentVersion())
                                        .version(info.getVersion())
                                        .desc(info.getDesc())
                                        .firmwareDeployTime(info.getFirmwareDeployTime())
                                        .build();

                            }
                            mUpgradeInfoBean.setInfoBean(info);
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                                    CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                    CameraNotifyModel.SUB_ACTION.REQUEST_STATUS,
                                    info,
                                    System.identityHashCode(IPCOTAManager.this));
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        L.d(TAG, "onFailure s " + s + " s1 " + s1);
                    }
                });
            }
        }
    }

    @Override
    public List<CameraUpgradeInfoBean> getAllUpGradeInfo() {
        return mAllUpgradeInfoBean;
    }

    @Override
    public int getFirewareUpgradePercent() {
        return mFirmwarePrecess;
    }

    @Override
    public CameraUpgradeInfoBean getUpGradeInfo() {
        return mUpgradeInfoBean;
    }

    @Override
    public void onDestroy() {
        if (null != thingOta) {
            thingOta.onDestroy();
        }
        setIpcOtaManager(null);
    }


    @Override
    public void requestFirmwareUpgrade() {
        if (null != thingOta) {
            thingOta.startOta();
        }
        this.otaStartTimeStamp = System.currentTimeMillis();
        // Status 2 is written into the held info bean, so getUpGradeInfo shows the upgrade as
        // started.
        if (mUpgradeInfoBean != null) {
            mUpgradeInfoBean.getInfoBean().setUpgradeStatus(2);
        }
        if (mDeviceBean != null) {
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                    CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                    CameraNotifyModel.SUB_ACTION.START,
                    System.identityHashCode(IPCOTAManager.this));
        }
    }
}
