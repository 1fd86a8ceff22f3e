/*
 * Gathers and shapes data for the activation UI from the activator business and network
 * operations. It covers gateway lists for the current space, gateway selection state and names,
 * device id lists, cached gateway category data, help URLs from common config, and Zigbee filters
 * over scanned devices. All methods are static and keep no state of their own; every space-scoped
 * query calls getCurSpaceId, which reads the space id again each time. getGatewayState,
 * isActiveGateway and getGateWayNameById take the list built by getCurrentGatewayList or
 * getCurrentAllGatewayList. Methods backed by the network answer through callbacks, either right
 * away from cache or after a fetch completes.
 */
package com.tuya.smart.activator.ui.kit.data.dataFetch;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.ui.kit.utils.ActiveGlobalConfigKt;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.inter.IUrlResponse;
import com.tuya.smart.activator_skt_api.AbsActivatorCommonNetWork;
import com.tuya.smart.activator_skt_api.TYSktActivator;
import com.tuya.smart.activator_skt_api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator_skt_api.callback.IResultResponse;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public class DataFetchManager {

    private static long getCurSpaceId() {
        // Read fresh on every call, so a space switch between two calls makes them query different
        // spaces.
        long curSpaceId = TYSktActivator.INSTANCE.getBizOperate().getSpaceId();
        return curSpaceId;
    }

    public static List<DeviceGatewayBean> getCurrentGatewayList() {
        long curSpaceId = getCurSpaceId();
        List<DeviceBean> zigbeeDeviceList = TYSktActivator.INSTANCE.getBizOperate().getDeviceList(curSpaceId);
        List<DeviceGatewayBean> onlineGateway = new ArrayList<>();
        List<DeviceGatewayBean> offlineGateway = new ArrayList<>();
        for (DeviceBean deviceBean : zigbeeDeviceList) {
            // Only devices that report Zigbee gateway capability become entries here; every other
            // device in the space is skipped.
            if (deviceBean.hasConfigZigbee()) {
                TyActivatorSubRelationBean tyActivatorSubRelationBean = TYSktActivator.INSTANCE.getBizOperate().getDeviceSubRelationBean(deviceBean.getDevId());
                DeviceGatewayBean gatewayJson = new DeviceGatewayBean();
                gatewayJson.setDevId(deviceBean.getDevId());
                gatewayJson.setOnline(deviceBean.getIsOnline());
                gatewayJson.setDevIcon(deviceBean.getIconUrl());
                // With no relation bean, roomId and roomName stay at whatever DeviceGatewayBean
                // sets by default.
                if (tyActivatorSubRelationBean != null) {
                    gatewayJson.setRoomId(tyActivatorSubRelationBean.getId());
                    gatewayJson.setRoomName(tyActivatorSubRelationBean.getName());
                }
                gatewayJson.setDevName(deviceBean.getName());
                // Online and offline entries are collected apart so online gateways come first
                // while each group keeps the device list's order; for example [A offline, B
                // online, C online] yields [B, C, A].
                if (deviceBean.getIsOnline()) {
                    onlineGateway.add(gatewayJson);
                } else {
                    offlineGateway.add(gatewayJson);
                }
            }
        }
        // Offline entries are appended to the online list, which is the list returned.
        if (offlineGateway.size() > 0) {
            onlineGateway.addAll(offlineGateway);
        }
        return onlineGateway;
    }

    public static List<DeviceGatewayBean> getCurrentAllGatewayList() {
        List<DeviceBean> zigbeeDeviceList = TYSktActivator.INSTANCE.getBizOperate().getDeviceList(getCurSpaceId());
        List<DeviceGatewayBean> onlineGateway = new ArrayList<>();
        List<DeviceGatewayBean> offlineGateway = new ArrayList<>();
        for (DeviceBean deviceBean : zigbeeDeviceList) {
            // Wider than getCurrentGatewayList: a device qualifies if it reports Zigbee,
            // sub-device or Sig Mesh gateway capability; the ordering rule is the same, online
            // first.
            if (deviceBean.hasConfigZigbee() || deviceBean.hasConfigSubpieces() || deviceBean.hasConfigSigMesh()) {
                TyActivatorSubRelationBean tyActivatorSubRelationBean = TYSktActivator.INSTANCE.getBizOperate().getDeviceSubRelationBean(deviceBean.getDevId());
                DeviceGatewayBean gatewayJson = new DeviceGatewayBean();
                gatewayJson.setDevId(deviceBean.getDevId());
                gatewayJson.setOnline(deviceBean.getIsOnline());
                gatewayJson.setDevIcon(deviceBean.getIconUrl());
                if (tyActivatorSubRelationBean != null) {
                    gatewayJson.setRoomId(tyActivatorSubRelationBean.getId());
                    gatewayJson.setRoomName(tyActivatorSubRelationBean.getName());
                }
                gatewayJson.setDevName(deviceBean.getName());
                if (deviceBean.getIsOnline()) {
                    onlineGateway.add(gatewayJson);
                } else {
                    offlineGateway.add(gatewayJson);
                }
            }
        }
        if (offlineGateway.size() > 0) {
            onlineGateway.addAll(offlineGateway);
        }
        return onlineGateway;
    }

    public static void getToken(IResultResponse iResultResponse) {
        // The token is requested for the current space and the result is delivered only through
        // iResultResponse.
        TYSktActivator.INSTANCE.getBizOperate().getTokenByRelation(getCurSpaceId(), iResultResponse);
    }

    /**
     * 0: no gateway; 3/4: a single gateway, online/offline;
     * 1: several gateways and none selected; 2: several gateways and one selected
     */
    public static int getGatewayState(List<DeviceGatewayBean> gatewayBeanList, String devId) {
        // A null list is treated like an empty one. Examples: [] gives 0; one online gateway gives
        // 3, one offline gives 4; two gateways with devId "" gives 1, with any non-empty devId
        // gives 2. With several gateways devId is only checked for emptiness, not looked up in the
        // list.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) {
            //no gateway
            return 0;
        } else {
            if (gatewayBeanList.size() == 1) {
                if (gatewayBeanList.get(0).isOnline()) {
                    return 3;
                } else {
                    return 4;
                }
            } else {
                if (TextUtils.isEmpty(devId)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
    }

    /**
     * whether the list holds an online gateway with the given id
     */
    public static boolean isActiveGateway(List<DeviceGatewayBean> gatewayBeanList, String devId) {
        // Returns false for a null or empty list or an empty devId; otherwise true only if an
        // entry has the same id and is online, so a matching but offline gateway still gives
        // false.
        boolean result = false;
        if (gatewayBeanList != null && gatewayBeanList.size() != 0 && !TextUtils.isEmpty(devId)) {
            for (int i = 0; i < gatewayBeanList.size(); i++) {
                DeviceGatewayBean bean = gatewayBeanList.get(i);
                if (devId.equals(bean.getDevId()) && bean.isOnline()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * get gateway device name from model
     */
    public static String getGateWayNameById(List<DeviceGatewayBean> gatewayBeanList, String devId) {
        // Falls back to the localized smart_gateway string when the list is null or empty, devId
        // is empty, no entry matches, or the matching entry has an empty name. The first match
        // wins.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) {
            return TuyaSmartSdk.getApplication().getString(R.string.smart_gateway);
        } else {
            for (int i = 0; i < gatewayBeanList.size(); i++) {
                DeviceGatewayBean bean = gatewayBeanList.get(i);
                if (!TextUtils.isEmpty(devId) && devId.equals(bean.getDevId())) {
                    String name = bean.getDevName();
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return TuyaSmartSdk.getApplication().getString(R.string.smart_gateway);
                    }
                }
            }
        }
        return TuyaSmartSdk.getApplication().getString(R.string.smart_gateway);
    }

    public static List<String> getFreePsDeviceIds() {
        // Returned as received from the business layer; hasFreePsDevice allows for it to be null.
        List<String> result = TYSktActivator.INSTANCE.getBizOperate().getFreePWDDeviceIds(getCurSpaceId());
        return result;
    }

    public static boolean hasFreePsDevice() {
        // True only for a non-null, non-empty list; the id list is fetched again for each part of
        // the check.
        if (getFreePsDeviceIds() != null && getFreePsDeviceIds().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static List<String> getLigthDevices() {
        List<String> result = TYSktActivator.INSTANCE.getBizOperate().getLightningDeviceIds(getCurSpaceId());
        return result;
    }

    public static List<String> getGatewayRouterDeviceIds() {
        List<String> result = TYSktActivator.INSTANCE.getBizOperate().getGatewayRouterDeviceIds(getCurSpaceId());
        return result;
    }

    public static boolean hasGatewayRouterDevice() {
        // Same non-null, non-empty test as hasFreePsDevice, applied to the gateway router ids.
        if (getGatewayRouterDeviceIds() != null && getGatewayRouterDeviceIds().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasLigthDevices() {
        // Same non-null, non-empty test, applied to the ids from getLigthDevices.
        if (getLigthDevices() != null && getLigthDevices().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void fetchGatewayConfigData(final IResultResponse<Pair<CategoryLevelThirdBean, CategoryLevelThirdBean>> callback) {
        // The pair is always (cable gateway data, wifi gateway data), in that order.
        AbsActivatorCommonNetWork tyGuideDeviceServiceImpl = TYSktActivator.INSTANCE.getNetworkOperate();
        if (tyGuideDeviceServiceImpl != null) {
            // A fetch starts only when both caches are empty; if either is filled the cached pair
            // is returned at once, with the other side possibly null.
            if (tyGuideDeviceServiceImpl.getCacheCableGatewayData() == null
                    && tyGuideDeviceServiceImpl.getCacheWifiGatewayData() == null) {
                // The fetched first-level list is not used directly; once the request succeeds the
                // caches are read again, so the callback gets whatever the fetch stored in them.
                tyGuideDeviceServiceImpl.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                    @Override
                    public void onSuccess(List<CategoryLevelOneBean> result) {
                        CategoryLevelThirdBean cacheCableGatewayData = tyGuideDeviceServiceImpl.getCacheCableGatewayData();
                        CategoryLevelThirdBean cacheWifiGatewayData = tyGuideDeviceServiceImpl.getCacheWifiGatewayData();
                        Pair<CategoryLevelThirdBean, CategoryLevelThirdBean> pair = new Pair<>(cacheCableGatewayData, cacheWifiGatewayData);
                        callback.onSuccess(pair);
                    }

                    @Override
                    public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                        // Error code and message are passed to the caller unchanged.
                        callback.onError(errorCode, errorMsg);
                    }
                });
            } else {
                Pair<CategoryLevelThirdBean, CategoryLevelThirdBean> pair = new Pair<>(tyGuideDeviceServiceImpl.getCacheCableGatewayData(),
                        tyGuideDeviceServiceImpl.getCacheWifiGatewayData());
                callback.onSuccess(pair);
            }
        }
    }

    public static void getGateWayConfigData(final IResultResponse iDataCallBack) {
        final AbsActivatorCommonNetWork tyGuideDeviceServiceImpl = TYSktActivator.INSTANCE.getNetworkOperate();
        // Unlike fetchGatewayConfigData, a null network operate is reported as error "0" instead
        // of being passed over.
        if (tyGuideDeviceServiceImpl != null) {
            CategoryLevelThirdBean cacheCableGatewayData = tyGuideDeviceServiceImpl.getCacheCableGatewayData();
            CategoryLevelThirdBean cacheWifiGatewayData = tyGuideDeviceServiceImpl.getCacheWifiGatewayData();
            // Same cache rule: a fetch happens only when both cable and wifi caches are empty.
            if (cacheCableGatewayData == null && cacheWifiGatewayData == null) {
                tyGuideDeviceServiceImpl.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                    @Override
                    public void onSuccess(List<CategoryLevelOneBean> result) {
                        tyGuideDeviceServiceImpl.getCacheCableGatewayData();
                        tyGuideDeviceServiceImpl.getCacheWifiGatewayData();
                        // The callback gets the network operate object itself, not the category
                        // data, so the caller reads the caches from it.
                        iDataCallBack.onSuccess(tyGuideDeviceServiceImpl);
                    }

                    @Override
                    public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                        iDataCallBack.onError(errorCode, errorMsg);
                    }
                });
            } else {
                iDataCallBack.onSuccess(tyGuideDeviceServiceImpl);
            }
        } else {
            iDataCallBack.onError("0", "get data null");
        }
    }

    public static void getWebHelpUrl(final IUrlResponse iUrlResponse) {
        // Asks the common config service on every call; the URL is not cached here.
        ActiveGlobalConfigKt.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if (commonConfigBean != null) {
                    // The help URL comes from method_url; code "0" with the URL means success.
                    String rutorHelpUrl = commonConfigBean.getMethod_url();
                    if (!TextUtils.isEmpty(rutorHelpUrl)) {
                        iUrlResponse.onResponse("0", "success", rutorHelpUrl);
                        return;
                    }
                }
                // Reached when the config bean is null or method_url is empty: code "1" with a
                // null URL.
                iUrlResponse.onResponse("1", "data null erroe", null);
            }

            @Override
            public void onError(String errorCode, String error) {
                // Service errors pass their own code and message through, with a null URL.
                iUrlResponse.onResponse(errorCode, error, null);
            }
        });
    }

    public static void getWebExplainUrl(final IUrlResponse iUrlResponse) {
        ActiveGlobalConfigKt.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if (commonConfigBean != null) {
                    // Same flow as getWebHelpUrl but reads router_help: code "0" with the URL,
                    // code "1" when it is missing, service errors passed through.
                    String router_help = commonConfigBean.getRouter_help();
                    if (!TextUtils.isEmpty(router_help)) {
                        iUrlResponse.onResponse("0", "success", router_help);
                        return;
                    }
                }
                iUrlResponse.onResponse("1", "data null erroe", null);
            }

            @Override
            public void onError(String errorCode, String error) {
                iUrlResponse.onResponse(errorCode, error, null);
            }
        });
    }

    public static List<ThingActivatorScanDeviceBean> getNoZigbeeBeans(final List<ThingActivatorScanDeviceBean> tyActivatorDeviceBeans) {
        // Always returns a new list, so the input is never changed; null or empty input gives an
        // empty list.
        List<ThingActivatorScanDeviceBean> tyNewActivatorBeanList = new ArrayList<>();
        if (tyActivatorDeviceBeans != null && tyActivatorDeviceBeans.size() > 0) {
            for (ThingActivatorScanDeviceBean tyScanDeviceBean : tyActivatorDeviceBeans) {
                List<ThingDeviceActiveModeEnum> tyDeviceActiveModeEnumList = tyScanDeviceBean.getSupprotActivatorTypeList();
                boolean isNoZigbee = true;
                // One ZIGBEE_SUB entry among a device's supported modes is enough to leave that
                // device out; devices that support other modes as well are still dropped.
                for (ThingDeviceActiveModeEnum tyDeviceActiveModeEnum : tyDeviceActiveModeEnumList) {
                    if (tyDeviceActiveModeEnum == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
                        isNoZigbee = false;
                        break;
                    }
                }
                if (isNoZigbee) {
                    tyNewActivatorBeanList.add(tyScanDeviceBean);
                }
            }
        }
        return tyNewActivatorBeanList;
    }

    public static int getZigebeeState(final List<ThingActivatorScanDeviceBean> tyActivatorDeviceBeans) {
        // Counts ZIGBEE_SUB entries across all devices and then maps the count to a state: 0 for
        // none, 1 for some, 2 for all. Null or empty input returns 0.
        int neededCount = 0;
        if (tyActivatorDeviceBeans != null && tyActivatorDeviceBeans.size() > 0) {
            for (ThingActivatorScanDeviceBean tyScanDeviceBean : tyActivatorDeviceBeans) {
                List<ThingDeviceActiveModeEnum> tyDeviceActiveModeEnumList = tyScanDeviceBean.getSupprotActivatorTypeList();
                for (ThingDeviceActiveModeEnum tyDeviceActiveModeEnum : tyDeviceActiveModeEnumList) {
                    if (tyDeviceActiveModeEnum == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
                        // Counts entries, not devices: a device whose mode list holds ZIGBEE_SUB
                        // twice adds 2.
                        neededCount++;
                    }
                }
            }
            // Example with 3 devices: a count of 3 gives 2 and a count of 1 gives 1. A count of 0
            // falls through both branches and stays 0. A count other than the size but at least 1
            // gives 1, including one above the size.
            if (neededCount == tyActivatorDeviceBeans.size()) {
                neededCount = 2;
            } else if (neededCount >= 1) {
                neededCount = 1;
            }
        }
        return neededCount;
    }

}
