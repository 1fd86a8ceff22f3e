/*
 * Keeps a single process-wide manager that decides which health devices have their data handled
 * locally, and routes those devices' data-point updates. startService stores the data-center mode,
 * fetches the category list in cloud mode, registers the local-processing listener with the BLE
 * manager and deletes visitor data. setBlueServiceListener takes the family device list and, for
 * each device judged local, registers a device listener and fetches that product's config and
 * validate string. Device state is cached in three maps keyed by devId or productId, and each
 * data-point update reads that product's cached config. stopService unregisters every listener and
 * clears every cache along with the mode.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.netdiagnosis.panel.presenter.DiagnosisLogger;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HealthDataCenterManager {
    /**
     * Created on first getInstance call; that method is synchronized, so only one manager is ever
     * built.
     */
    private static HealthDataCenterManager uniApi;
    /**
     * Maps devId to the device handle whose listener is registered. An entry here is what
     * registerTransferListener uses to skip a device it has already registered.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap();
    /**
     * Maps productId to its local config, filled asynchronously by getCategoryConfig. A data-point
     * update arriving before the fetch completes passes null for the config.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap();
    /**
     * Maps productId to the string returned by the validate request. Only getLocalValidate writes
     * to this map, and only stopService empties it.
     */
    private final HashMap<String, String> localValidateList = new HashMap();
    /**
     * Stays cloud mode until startService() sets it; stopService() clears it, so that no device
     * counts as local until the next start. Every isLocalDataDevice check reads it.
     */
    private HealthDataCenterTypeEnum healthDataCenterTypeEnum = HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD;
    /**
     * Called by the BLE manager. For a device judged local it returns null in place of the data;
     * for any other device it returns the data unchanged. Both methods read the current mode at
     * call time.
     */
    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        public String filterLocalProcessingData(String devId, String data) {
            return Utils.isLocalDataDevice(devId, HealthDataCenterManager.this.healthDataCenterTypeEnum) ? null : data;
        }

        public boolean isBigDataLocalProcess(String devId) {
            return Utils.isLocalDataDevice(devId, HealthDataCenterManager.this.healthDataCenterTypeEnum);
        }
    };
    private final IExtDevListener iDevListener = new IExtDevListener() {
        public void onDevInfoUpdate(String devId) {
            DiagnosisLogger.logTwoParts("onDevInfoUpdate: ", devId, "health_data_center");
        }

        // Forwards an update only when dps, the data instance and the device bean are all present,
        // passing the category and the product's cached config (possibly null) along.
        public void onDpUpdate(String devId, DpsInfoBean dps) {
            if (dps != null) {
                L.i("health_data_center", "onDpUpdate=" + JSON.toJSONString(dps));
                if (Utils.getDataInstance() != null) {
                    DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
                    if (deviceBean != null) {
                        HealthDataManager.onDpUpdate(devId, deviceBean.getProductBean().getCategory(), dps, HealthDataCenterManager.this.localConfigList.get(deviceBean.productId));
                    }
                }
            }
        }

        // Dropping the entry lets the device be registered again if it reappears in a later device
        // list.
        public void onRemoved(String devId) {
            if (HealthDataCenterManager.this.listenerMap.get(devId) != null) {
                IThingDevice device = HealthDataCenterManager.this.listenerMap.get(devId);
                if (device != null) {
                    device.unRegisterDevListener();
                }

                HealthDataCenterManager.this.listenerMap.remove(devId);
            }

        }

        // This and onNetworkStatusChanged only log the new flag.
        public void onStatusChanged(String s, boolean b) {
            DiagnosisLogger.logWithFlag("online: ", "health_data_center", b);
        }

        public void onNetworkStatusChanged(String s, boolean b) {
            DiagnosisLogger.logWithFlag("onNetworkStatusChanged status: ", "health_data_center", b);
        }
    };

    private HealthDataCenterManager() {
        L.i("health_data_center", "HealthDataCenterManager");
    }

    public static synchronized HealthDataCenterManager getInstance() {
        if (uniApi == null) {
            uniApi = new HealthDataCenterManager();
        }

        return uniApi;
    }

    /**
     * The mode is stored before init registers the processing listener, so the listener reads the
     * new mode from its first call. The category list is requested only in cloud mode.
     */
    public void startService(HealthDataCenterTypeEnum healthDataCenterTypeEnum) {
        L.i("health_data_center", "startService");
        this.healthDataCenterTypeEnum = healthDataCenterTypeEnum;
        if (healthDataCenterTypeEnum == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD) {
            this.getLocalCategoryList();
        }

        this.init();
    }

    /**
     * Registers the processing listener first, then has HealthDataManager delete visitor data.
     */
    private void init() {
        this.setDataLocalProcessing();
        HealthDataManager.deleteVisitor();
    }

    /**
     * Unregisters every device listener, empties all caches and clears the mode, so the processing
     * listener hands every device's data back and, after the next start, the device list update
     * registers and fetches afresh.
     */
    public void stopService() {
        L.i("health_data_center", "stopService");
        Iterator iterator = this.listenerMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, IThingDevice> entry = (Map.Entry)iterator.next();
            if (entry != null && entry.getValue() != null) {
                entry.getValue().unRegisterDevListener();
            }
        }

        this.listenerMap.clear();
        this.localConfigList.clear();
        this.localValidateList.clear();
        this.healthDataCenterTypeEnum = null;
    }

    private void getLocalCategoryList() {
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            public void onSuccess(LocalCategoryBean result) {
            }

            public void onFailure(String errorMsg) {
            }
        });
    }

    private void setDataLocalProcessing() {
        L.i("health_data_center", "setDataLocalProcessing");
        // When no BLE manager is available, no listener is registered and the BLE side is never
        // asked to filter any data.
        if (Utils.getBleManager() != null) {
            Utils.getBleManager().registerDataLocalProcessingListener(this.localProcessingListener);
        }

    }

    /**
     * deviceBeans must not be null, because size() is called on it before iterating. Null entries
     * are skipped inside registerTransferListener.
     */
    public void setBlueServiceListener(List<DeviceBean> deviceBeans) {
        L.i("health_data_center", "onFamilyDeviceListUpdate size: " + deviceBeans.size());
        Iterator iterator = deviceBeans.iterator();

        while(iterator.hasNext()) {
            DeviceBean deviceBean = (DeviceBean)iterator.next();
            this.registerTransferListener(deviceBean);
        }

    }

    private void registerTransferListener(DeviceBean deviceBean) {
        if (deviceBean != null) {
            String devId = deviceBean.devId;
            if (this.listenerMap.get(devId) != null) {
                L.w("health_data_center", "listenerMap devId already exists");
                return;
            }

            // Devices judged not local are not recorded, so every later device list update checks
            // them again.
            boolean localDataDevice = Utils.isLocalDataDevice(devId, this.healthDataCenterTypeEnum);
            if (localDataDevice) {
                L.i("health_data_center", "registerTransferListener: " + devId + ", category:" + deviceBean.getProductBean().getCategory() + ", name:" + deviceBean.getName());
                IThingDevice device = ThingOSDevice.newDeviceInstance(deviceBean.devId);
                // The handle is stored before registering its listener, so onRemoved can find and
                // unregister it.
                this.listenerMap.put(devId, device);
                device.registerDevListener(this.iDevListener);
                // Both fetches are skipped for a product already cached, so several devices of one
                // product normally trigger one request each. Two devices registered before the
                // first reply arrives each start their own request.
                this.getCategoryConfig(deviceBean.productId);
                this.getLocalValidate(deviceBean.productId);
            }
        }

    }

    /**
     * Returns at once when the product's config is already cached. A failed fetch stores nothing,
     * so the next registration of a device with that product tries again.
     */
    private void getCategoryConfig(final String productId) {
        LocalConfigBean bean = (LocalConfigBean)this.localConfigList.get(productId);
        if (bean == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                public void onSuccess(LocalConfigBean result) {
                    HealthDataCenterManager.this.localConfigList.put(productId, result);
                    L.w("health_data_center", "localConfigList size:" + HealthDataCenterManager.this.localConfigList.size());
                }

                public void onFailure(String errorMsg) {
                }
            });
        }

    }

    /**
     * Same caching rule as getCategoryConfig. An error leaves the product absent from the map, so
     * the next registration with that product requests it again.
     */
    private void getLocalValidate(final String productId) {
        String validate = localValidateList.get(productId);
        if (null == validate) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    HealthDataCenterManager.this.localValidateList.put(productId, result);
                    L.w("health_data_center", "getLocalValidate size:" + HealthDataCenterManager.this.localValidateList.size());
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    }
}
