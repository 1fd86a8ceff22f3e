/*
 * Runs a Bluetooth LE scan through ThingBlueToothScanControlKit and turns raw results into
 * ThingDiscoverDeviceData for an OnScanCallback. The scan setting turns repeat filtering off, so
 * the same device keeps arriving. bleScanResponse uses scannedDevices to separate first sightings,
 * which are parsed, filtered and sent to deviceFound, from later ones, which get cached data
 * through deviceRepeatFound. startBlueScan must store the source, types and callback before the
 * scan begins, because the response relies on them. stopBlueScan stops the scan and calls release.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlueScanManager {

    /**
     * Holds only devices that passed filtering. It decides whether a sighting is new, and it is
     * cleared by stopBlueScan and release.
     */
    private List<ScanDeviceBean> scannedDevices;

    private List<ScanType> scanTypes;

    private OnScanCallback scanCallback;
    private boolean beaconBroadcastEnabled = true;//默认true
    private String scanSource;

    private ThingDeviceActivatorBusiness business;
    /**
     * Parsed data keyed by device id, used on repeat sightings. release does not clear it, so
     * entries stay until this instance is dropped.
     */
    private Map<String, ThingDiscoverDeviceData> discoverDataMap;

    private BlueScanManager() {
        business = new ThingDeviceActivatorBusiness();
        scannedDevices = new ArrayList<>();
        scanTypes = new ArrayList<>();
        discoverDataMap = new HashMap<>();
    }

    public static BlueScanManager create() {
        return new BlueScanManager();
    }

    /**
     * 这个方法用于检查设备是否已经存在于 scannedDevices 列表中。
     * 如果设备已经存在，返回 true，避免重复添加。
     */
    private boolean containsDevice(ScanDeviceBean deviceBean) {
        // An empty list, a null bean or a blank id all return false, so such a device always takes
        // the first-sighting path.
        if(scannedDevices != null && !scannedDevices.isEmpty()){
            if(null == deviceBean || deviceBean.getId() == null || deviceBean.getId().isEmpty()){
                return false;
            }
            for(ScanDeviceBean bean : scannedDevices){
                if(bean.getId().equals(deviceBean.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 只判断扫描中类型设备
     */
    private boolean isSupportedType(final ThingDiscoverDeviceData data) {
        // Only these device types are rejected for lacking authorization; other types are accepted
        // whatever whetherHasAuth says.
        return data.getDeviceType() == ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB
                || data.getDeviceType() == ThingDeviceBlueActiveTypeEnum.BLE_WIFI
                || data.getDeviceType() == ThingDeviceBlueActiveTypeEnum.BLE_WIRED
                || data.getDeviceType() == ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                || data.getDeviceType() == ThingDeviceBlueActiveTypeEnum.MULT_BLE
                || data.getDeviceType() == ThingDeviceBlueActiveTypeEnum.MULT_MODE;
    }

    private BleScanResponse bleScanResponse = new BleScanResponse() {
        @Override
        public void onResult(ScanDeviceBean scanDeviceBean) {
            boolean contains = containsDevice(scanDeviceBean);
            // Devices rejected below are never added to scannedDevices, so each later sighting of
            // them is parsed and filtered again.
            if (!contains) {
                //首次发现
                PlugPlayConfigUtilKt.parseDiscoverDeviceData(scanDeviceBean, scanSource, data -> {
                    //whetherHasAuth 为true 表示可以扫描
                    if(!data.getWhetherHasAuth() && isSupportedType(data)) {
                        ThingActivatorLogKt.logw(data.getDeviceName()+"::"+data.getUniqueId()+
                                "  not whetherHasAuth !!!" ,"BlueScanManager");
                        return null;
                    }
                    if(data.isAppExcludedDevice()){
                        ThingActivatorLogKt.logw(data.getDeviceName()+"::"+data.getUniqueId()+
                                "  isAppExcludedDevice !!!" ,"BlueScanManager");
                        return null;
                    }
                    // The device is added to the list and the map before the callback runs, so its
                    // next advertisement goes to the repeat branch with data available.
                    scannedDevices.add(scanDeviceBean);
                    discoverDataMap.put(scanDeviceBean.getId(), data);
                    scanCallback.deviceFound(data);
                    return null;
                });
            } else {
                ThingDiscoverDeviceData data = discoverDataMap.get(scanDeviceBean.getId());
                if (data != null) {
                    scanCallback.deviceRepeatFound(data);
                } else {
                    // This runs when the list holds an id that the map does not, and the sighting
                    // is only logged.
                    ThingActivatorLogKt.logw("device data is null for " + scanDeviceBean.getId(), "BlueScanManager");
                }

            }
        }
    };

    public void stopBlueScan() {
        // The same response object passed to startScan is passed here, which identifies the scan
        // to stop.
        ThingBlueToothScanControlKit.INSTANCE.stopScan(bleScanResponse);

        L.d("BlueScanManager", "------------- stopBlueScan --------------");
        if (scannedDevices != null) {
            scannedDevices.clear();
            L.d("BlueScanManager", "------------- clearData --------------");
        }
        release();
    }
    public void release() {
        if (business != null) {
            business.onDestroy();
        }
        // Unlike stopBlueScan, these calls are not null-guarded; both lists are created in the
        // constructor.
        scannedDevices.clear();
        scanTypes.clear();
    }
    public void startBlueScan(List<ScanType> scanTypes, long scanTimeout, String scanSource, boolean beaconBroadcastEnabled, OnScanCallback scanCallback) {
        // With no scan types the call returns without storing the callback or starting a scan, and
        // nothing is reported to the caller.
        if (scanTypes == null || scanTypes.isEmpty()) {
            return;
        }
        this.scanSource = scanSource;
        this.scanTypes = new ArrayList<>(scanTypes);
        this.scanCallback = scanCallback;
        this.beaconBroadcastEnabled = beaconBroadcastEnabled;

        // The preparation step runs before the setting is built and the scan starts.
        PlugPlayConfigUtilKt.prepareBlueScan();
        L.d("BlueScanManager", "------------- startBlueScan -------------- beaconBroadcastEnabled = " + beaconBroadcastEnabled);
        LeScanSetting setting = buildScanSetting(scanTimeout);
        ThingBlueToothScanControlKit.INSTANCE.startScan(setting, bleScanResponse);
    }

    private LeScanSetting buildScanSetting(long scanTimeout) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        // Repeat filtering is off so that every advertisement is delivered, which lets
        // deviceRepeatFound fire for known devices.
        builder.setRepeatFilter(false);

        // The timeout has a floor of 60000 ms: a request for 30000 gives 60000, and a request for
        // 90000 stays 90000.
        long timeOut = scanTimeout <  60000L ? 60000 : scanTimeout;

        builder.setTimeout(timeOut);
        builder.setBeaconBroadcastEnabled(beaconBroadcastEnabled);
        // The setting uses the scanTypes field, so startBlueScan must assign it before this method
        // is called.
        for (ScanType scanType : scanTypes) {
            builder.addScanType(scanType);
        }
        L.d("BlueScanManager", "scanType List : "+ scanTypes +", beaconBroadcastEnabled = "+ beaconBroadcastEnabled);
        return builder.build();
    }
}
