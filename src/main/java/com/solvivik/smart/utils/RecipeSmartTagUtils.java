/*
 * Answers whether the current Tuya home holds an online device of given product ids.
 * getOnlineDevices collects the owned and shared devices of the home whose id TuyaApiManager
 * reports. findDeviceByProductId scans that list, and hasDeviceForProductIds combines the two for
 * a comma-separated id string.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

public class RecipeSmartTagUtils {
    public static RecipeSmartTagUtils instance;

    public static RecipeSmartTagUtils getInstance() {
        if (null == instance) {
            instance = new RecipeSmartTagUtils();
        }
        return instance;
    }

    /**
     * 获取当前家庭中在线的设备（含共享设备）
     */
    public List<DeviceBean> getOnlineDevices() {
        HomeBean currentHome = TuyaHomeSdk.getDataInstance()
                .getHomeBean(TuyaApiManager.getInstance().getCurrentHomeId());

        List<DeviceBean> deviceList = new ArrayList<>();
        List<DeviceBean> deviceBeans = new ArrayList<>();
        // With no cached home for the id, both lists stay empty, so the result is an empty list
        // rather than null.
        if (null != currentHome) {
            deviceList.addAll(currentHome.getDeviceList());
            deviceList.addAll(currentHome.getSharedDeviceList());
        }
        if (!deviceList.isEmpty()) {
            for (DeviceBean bean : deviceList) {
                // A device counts as online when either the local or the cloud online flag is set.
                if (bean.getIsOnline() || bean.isCloudOnline()) {
                    deviceBeans.add(bean);
                }
            }
        }
        return deviceBeans;
    }

    /**
     * 根据productId查找设备
     */
    public DeviceBean findDeviceByProductId(String productId, List<DeviceBean> deviceList) {
        // Returns the first device whose product id matches; TextUtils.equals also treats two
        // nulls as equal.
        for (DeviceBean bean : deviceList) {
            if (TextUtils.equals(productId, bean.getProductId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 判断是否有在线设备属于给定的产品ID
     *
     * @param productIds 产品ID，多个以逗号分隔
     */
    public boolean hasDeviceForProductIds(String productIds) {
        List<DeviceBean> deviceBeans = getOnlineDevices();
        // No online devices, or an empty id string, returns false before any lookup.
        if (deviceBeans == null || deviceBeans.isEmpty() || TextUtils.isEmpty(productIds)) {
            return false;
        }
        // For "a,b", any one id with an online device is enough. Ids are not trimmed, so "a, b"
        // looks up " b".
        if (productIds.contains(",")) {
            boolean has = false;
            for (String productId : productIds.split(",")) {
                DeviceBean deviceBean = findDeviceByProductId(productId, deviceBeans);
                if (null != deviceBean) {
                    has = true;
                    break;
                }
            }
            return has;
        } else {
            DeviceBean deviceBean = findDeviceByProductId(productIds, deviceBeans);
            return null != deviceBean;
        }
    }
}
