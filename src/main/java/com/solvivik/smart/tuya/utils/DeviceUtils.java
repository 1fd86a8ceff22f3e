/*
 * Converts Tuya DeviceBean and GroupBean objects into the app's BaseDeviceBean list items, reads a
 * device's on/off state and switch data-point code from its schema, and opens the right panel when
 * an item is tapped. The checked flag marks an item as a group. groupToBaseDeviceBean sets that
 * flag and stores the group id in sectionIndex. openDeviceWithBundle reads both, sending groups to
 * openFamilyPanel and single devices to openPanel or the camera page.
 */
package com.solvivik.smart.tuya.utils;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceUtils {
    /**
     * 打开设备面板
     *
     * @param activity  当前Activity
     * @param deviceId  需要打开的设备id
     * @param extraData 需要带的数据
     */
    public static void openPanel(Activity activity, String deviceId, Bundle extraData) {
        AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        service.goPanelWithCheckAndTip(activity, deviceId, extraData);
    }

    /**
     * Copies the fields one by one. Online means the local flag or the cloud flag is true. Unlike
     * groups, setChecked is never called here, so opening the item takes the device route.
     */
    public static BaseDeviceBean toBaseDeviceBean(DeviceBean deviceBean) {
        BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
        baseDeviceBean.setSkills(deviceBean.getSkills());
        baseDeviceBean.setName(deviceBean.getName());
        baseDeviceBean.setProductBean(deviceBean.getProductBean());
        baseDeviceBean.setDps(deviceBean.getDps());
        baseDeviceBean.setDisplayOrder(deviceBean.getDisplayOrder());
        baseDeviceBean.setLocalKey(deviceBean.getLocalKey());
        baseDeviceBean.setProductId(deviceBean.getProductId());
        baseDeviceBean.setHomeDisplayOrder(deviceBean.getHomeDisplayOrder());
        baseDeviceBean.setIsOnline(deviceBean.getIsOnline() || deviceBean.isCloudOnline());
        baseDeviceBean.setDevId(deviceBean.getDevId());
        baseDeviceBean.setIconUrl(deviceBean.getIconUrl());
        baseDeviceBean.setSwitchDp(deviceBean.getSwitchDp());
        baseDeviceBean.setIsShare(deviceBean.getIsShare());
        baseDeviceBean.setHgwBean(deviceBean.getHgwBean());
        return baseDeviceBean;
    }

    /**
     * Null or empty input yields a new empty list, never null.
     */
    public static List<BaseDeviceBean> toBaseDeviceBeans(List<DeviceBean> beans) {
        List<BaseDeviceBean> baseDeviceBeans = new ArrayList<>();
        if (beans == null || beans.size() == 0) {
            return baseDeviceBeans;
        }
        for (DeviceBean bean : beans) {
            baseDeviceBeans.add(toBaseDeviceBean(bean));
        }
        return baseDeviceBeans;
    }

    public static BaseDeviceBean groupToBaseDeviceBean(GroupBean groupBean){
        BaseDeviceBean bean = new BaseDeviceBean();
        bean.setName(groupBean.getName());
        bean.setDps(groupBean.getDps());
        bean.setProductId(groupBean.getProductId());
        bean.setDisplayOrder(groupBean.getDisplayOrder());
        // The group's numeric id becomes the string devId and is also kept in sectionIndex, which
        // openFamilyPanel later receives as a long.
        bean.setDevId(String.valueOf(groupBean.getId()));
        bean.setIconUrl(groupBean.getIconUrl());
        // Marks the item as a group, so openDeviceWithBundle sends it to the group panel.
        bean.setChecked(true);
        bean.setHomeDisplayOrder(groupBean.getHomeDisplayOrder());
        bean.setIsShare(groupBean.isShare());
        bean.setSectionIndex(groupBean.getId());
        bean.setIsOnline(groupBean.getIsOnline());
        bean.setLocalKey(groupBean.getLocalKey());
        // Product, skills and switch dp are taken from the first member device only.
        if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size()>0){
            bean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            bean.setSkills(groupBean.getDeviceBeans().get(0).getSkills());
            bean.setSwitchDp(groupBean.getDeviceBeans().get(0).getSwitchDp());
            // 遍历判断是否有在线
            for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                // Any online member makes the group online, but offline members never clear the
                // flag. For example, a group whose own flag is false, with one of three members
                // online, ends up online.
                if (deviceBean.getIsOnline() != null && deviceBean.getIsOnline()) {
                    bean.setIsOnline(deviceBean.getIsOnline());
                }
            }
        } else if(groupBean.isShare()){
            bean.setIsOnline(true);
        }
        return bean;
    }

    public static List<BaseDeviceBean> groupsToBaseDeviceBeans(List<GroupBean> beans) {
        List<BaseDeviceBean> baseDeviceBeans = new ArrayList<>();
        if (beans == null || beans.size() == 0) {
            return baseDeviceBeans;
        }
        for (GroupBean bean : beans) {
            baseDeviceBeans.add(groupToBaseDeviceBean(bean));
        }
        return baseDeviceBeans;
    }

    /**
     * First looks for a dp code spelled "switch" (in any case) whose schema type is "bool", and
     * returns that dp's value. If there is none, it falls back to the value stored under the
     * device's switchDp id, returning false when that value is not a Boolean. Missing product or
     * schema info returns false before the fallback is tried.
     */
    public static boolean isSwitchOn(DeviceBean deviceBean) {
        String switchDpId = String.valueOf(deviceBean.getSwitchDp());
        Object switchDp = deviceBean.getDps().get(switchDpId);
        ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null) {
            return false;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return false;
        }
        Map<String, SchemaBean> schemaBeanMap = schemaInfo.getDpCodeSchemaMap();
        for (String key : schemaBeanMap.keySet()) {
            if (key.toLowerCase(Locale.ROOT).equals("switch")) {
                SchemaBean schemaBean = schemaBeanMap.get(key);
                if ("bool".equals(schemaBean.getSchemaType())) {
                    return Boolean.TRUE.equals(deviceBean.getDps().get(schemaBean.getId()));
                }
            }
        }
        if (switchDp instanceof Boolean) return (boolean) switchDp;
        else return false;
    }

    /**
     * Uses the same schema lookup as isSwitchOn but returns a dp id. The loop does not stop early,
     * so the last matching "switch" bool key wins. With switchDp 1 and no such key, the result is
     * "1".
     */
    public static String getSwitchDpCode(DeviceBean deviceBean) {
        String dp = String.valueOf(deviceBean.getSwitchDp());
        ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null) {
            return dp;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return dp;
        }
        Map<String, SchemaBean> schemaBeanMap = schemaInfo.getDpCodeSchemaMap();
        for (String key : schemaBeanMap.keySet()) {
            if (key.toLowerCase(Locale.ROOT).equals("switch")) {
                SchemaBean schemaBean = schemaBeanMap.get(key);
                if (schemaBean.getSchemaType().equals("bool")) {
                    dp = schemaBean.getId();
                }
            }
        }
        return dp;
    }

    public static void openDevice(Activity activity, BaseDeviceBean baseDeviceBean) {
        openDeviceWithBundle(activity, baseDeviceBean, new Bundle());
    }

    public static void openDeviceWithBundle(Activity activity, BaseDeviceBean item, Bundle extraData) {
        if (item.isChecked()) {
            openFamilyPanel(activity, item.getSectionIndex());
        } else {
            // Only when Constants.versionCode is 4 are items of category "sp" routed to the camera
            // activity through ARouter, with devId sent as both extras. Every other case opens the
            // normal device panel.
            if (Constants.versionCode == 4) {
                if (item.getProductBean() != null && item.getProductBean().getCategory() != null &&
                        item.getProductBean().getCategory().equals("sp")) {
                    ARouter.getInstance().build("/ipc/CameraActivity").
                            withString("devId",item.getDevId()).
                            withString("extra_camera_uuid", item.getDevId()).
                            navigation();
                    return;
                }
                openPanel(activity, item.getDevId(), extraData);
            } else {
                openPanel(activity, item.getDevId(), extraData);
            }
        }
    }

    /**
     * Same as the three-argument openPanel, but with an empty extras bundle.
     */
    public static void openPanel(Activity activity, String deviceId) {
        Bundle panelBundle = new Bundle();
        AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        service.goPanelWithCheckAndTip(activity, deviceId, panelBundle);
    }

    public static void openFamilyPanel(Activity activity, long id) {
        // The admin flag is true only when the current home's bean is found in the SDK data cache
        // and reports admin; the lookup runs twice.
        boolean isAdmin = TuyaHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getCurrentHomeId()) != null && TuyaHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getCurrentHomeId()).isAdmin();
        AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
        service.goPanelWithCheckAndTip(activity, id, isAdmin);
    }

    public static void sortByHomeDisplayOrder(List<BaseDeviceBean> deviceBeans) {
        // Sorts in place in descending order: a larger homeDisplayOrder comes first, so orders 3
        // and 7 become 7, 3.
        Collections.sort(deviceBeans, (o1, o2) -> o2.getHomeDisplayOrder() - o1.getHomeDisplayOrder());
    }
}
