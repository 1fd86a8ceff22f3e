/*
 * getMenuList looks the id up as a group first, and as a device only when no group is found. It
 * then reads the config's tag list and passes each tag to addRow, which hands it to one of the
 * base class's row builders when the owner, sharing and admin rules allow. The built list goes to
 * handleDataList. Late rows append to the same list and answer the page again through callbackData
 * and the stored callback.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean;
import com.calverex.smart.panel.usecase.panelmore.service.IMenuItemCallback;
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreConfigListService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.*;

/**
 * Builds the panel "more" page from the app's config (configList.json, or the asset that
 * PanelMoreConfigListService names): its deviceDetail entries are the rows' tags, in the page's
 * order; each row still shows only when the device or group has it. Rows known later (the gateway
 * migration) come through CloudMenuItemCallback's collectors and land at their places.
 */
public class PanelMoreCloudSource extends BasePanelMoreSource {
    /**
     * Replaced on each getMenuList call, so late rows from an earlier build are answered to the
     * newest callback.
     */
    private IThingResultCallback<List<IUIItemBean>> callback;

    public PanelMoreCloudSource(Context context) {
        super(context);
    }

    @Override
    public void callbackData(List<IUIItemBean> data) {
        // With no callback stored, answers are dropped.
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void getMenuList(IThingResultCallback<List<IUIItemBean>> callback) {
        this.callback = callback;
        ArrayList<IMenuBean> list = new ArrayList<>();
        GroupBean group = getGroupInfo(mDevId);
        // A numeric id that names a group never reaches the device lookup, so at most one of group
        // and device is non-null.
        DeviceBean device = group == null ? getDeviceInfo(mDevId) : null;
        // When neither is found, no config is read and an empty page is answered.
        if (group != null || device != null) {
            // The config is read from assets on every call, and the rows follow its order.
            for (PanelMoreConfigBean config : readConfig()) addRow(list, config.getType(), device, group);
        }
        handleDataList(list);
    }

    @Override
    protected IMenuItemCallback menuItemCallback(List<IMenuBean> menuBeanList, int type) {
        // The raw cast holds because getMenuList always builds an ArrayList.
        return new CloudMenuItemCallback((ArrayList) menuBeanList, this, type);
    }

    private List<PanelMoreConfigBean> readConfig() {
        PanelMoreConfigListService service = MicroServiceManager.getInstance().findServiceByInterface(PanelMoreConfigListService.class.getName());
        // A null or empty name from the service, or no service at all, falls back to
        // configList.json.
        String fileName = service != null && service.getConfigListJson() != null && !service.getConfigListJson().isEmpty()
                ? service.getConfigListJson() : "configList.json";
        try (JSONReader reader = new JSONReader(new InputStreamReader(mContext.getAssets().open(fileName), "utf-8"))) {
            JSONObject root = JSON.parseObject(reader.readString());
            // The rows come from the deviceDetail array; a missing array yields an empty list.
            List<PanelMoreConfigBean> rows = JSON.parseArray(root.getString("deviceDetail"), PanelMoreConfigBean.class);
            return rows == null ? new ArrayList<>() : rows;
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed JSON, leaves the page with no
            // config rows.
            return new ArrayList<>();
        }
    }

    private void addRow(ArrayList<IMenuBean> list, String tag, DeviceBean device, GroupBean group) {
        if (tag == null) return;
        // device is non-null whenever group is null, because getMenuList only calls this when one
        // of them was found.
        boolean share = group != null ? group.getIsShare() : device.getIsShare();
        // A shared device or group never counts as admin, whatever the user's family role.
        boolean admin = !share && isAdmin();
        switch (tag) {
            case TYPE_BASE_INFO:
                if (!share) getBaseInfo(list, group != null ? group.getIconUrl() : device.getIconUrl(), group != null ? group.getName() : device.getName());
                break;
            case TYPE_SHARE_DEVICE_FROM:
                // The subtitle is the panel name given to setBaseData.
                if (share) getDevFrom(list, mPanelName, true, tag);
                break;
            case TYPE_SUBTITLE_OTHER:
                getSectionOther(list, tag);
                break;
            case TYPE_EMPTY:
                // Every spacer gets the same fixed height of 40.
                getEmptyArea(list, 40, tag);
                break;
            case TYPE_REMOVE:
                if (group != null) getRemoveItem(list, group, tag);
                else getRemoveItem(list, device, tag);
                break;
            case TYPE_GROUP_MANAGE_DEVICE:
                if (group != null && !share) getGroupDeviceManage(list, group, tag);
                break;
            case TYPE_GROUP_SHARE:
                if (group != null && !share) getGroupShare(list, group, tag);
                break;
            case TYPE_GROUP_SCENE_AUTO:
                if (group != null && !share) getGroupSceneAuto(list, tag);
                break;
            // These two run for devices and groups alike, shared or not; the builders make their
            // own checks.
            case TYPE_DEVICE_OFFLINE_REMIND:
                getOfflineSupport(list, mDevId, tag);
                break;
            case TYPE_DEVICE_THIRD_CONTROL:
                getSupportThirdControlList(list, mDevId, tag);
                break;
            // These three skip groups but still run for shared devices.
            case TYPE_DEVICE_SYNC_CONTROL:
                if (group == null) getDevSync(list, device, tag);
                break;
            case TYPE_DEVICE_RECOMMEND_GOODS:
                if (group == null) getSupportRecommendGoods(list, device, tag);
                break;
            case TYPE_DEVICE_EVALUATION:
                if (group == null) isSupportEvaluate(list, device, tag);
                break;
            default:
                // Every other tag applies only to a device the user owns; groups and shared
                // devices get nothing for it.
                if (device != null && !share) addDeviceRow(list, tag, device, admin);
        }
    }

    private void addDeviceRow(ArrayList<IMenuBean> list, String tag, DeviceBean device, boolean admin) {
        // The first six rows need the admin role. The rest show for any user of an owned device,
        // subject to each builder's own checks.
        switch (tag) {
            case TYPE_DEVICE_MULTI_CONTROL: if (admin) getMultiControl(list, device, tag); break;
            case TYPE_DEVICE_LINK: if (admin) getDevLink(list, device, tag); break;
            case TYPE_DEVICE_SHARE: if (admin) getDevShare(list, device, tag); break;
            case TYPE_DEVICE_OTA: if (admin) getOTA(list, device, tag); break;
            case TYPE_DEVICE_CREATE_GROUP: if (admin) getCreateGroup(list, device, tag); break;
            case TYPE_LOCATION_ACCESS: if (admin) getLocationAccess(list, device, tag); break;
            case TYPE_DEVICE_INFO: getDevInfo(list, device, tag); break;
            case TYPE_CELLULAR_MANAGE: getZalriVexSupport(list, device, tag); break;
            case TYPE_DEVICE_SCENE_AUTO: getSceneSupport(list, device, tag); break;
            case TYPE_FEEDBACK: getFeedBack(list, tag); break;
            case TYPE_ADD_TO_DESKTOP: addToDeskTop(list, mDevId, tag); break;
            case TYPE_DEVICE_NETWORK_CHECK: getNetworkCheck(list, device, tag); break;
            case TYPE_DEVICE_ACCESSORIES_CHECK: getAccessoriesManager(list, device, tag); break;
            // The migration row arrives later, through menuItemCallback.
            case TYPE_GATEWAY_MIGRATION: isSupportMigration(list, tag); break;
            case TYPE_DEVICE_NET_INFO: isSupportDeviceInfo(list, device, tag); break;
            case TYPE_CONNECT_CLOUD_ACTIVATION: getSupportConnectCloudActivation(list, device, tag); break;
            case TYPE_SHOW_CONTROL: getControlShow(list, device, tag); break;
            // Unknown tags add no row.
            default: break;
        }
    }

    private static void collect(ArrayList menuItems, PanelMoreCloudSource cloudSource, IMenuBean bean) {
        // A null bean adds nothing and sends no new answer.
        if (bean == null) return;
        menuItems.add(bean);
        // Re-sorts the list with the new row included and answers the whole page again.
        cloudSource.handleDataList(menuItems);
    }

    /**
     * All four collectors do the same thing.
     */
    static void collectFirstMenuItem(ArrayList menuItems, PanelMoreCloudSource cloudSource, IMenuBean bean) {
        collect(menuItems, cloudSource, bean);
    }

    static void collectSecondMenuItem(ArrayList menuItems, PanelMoreCloudSource cloudSource, IMenuBean bean) {
        collect(menuItems, cloudSource, bean);
    }

    static void collectThirdMenuItem(ArrayList menuItems, PanelMoreCloudSource cloudSource, IMenuBean bean) {
        collect(menuItems, cloudSource, bean);
    }

    static void collectDefaultMenuItem(ArrayList menuItems, PanelMoreCloudSource cloudSource, IMenuBean bean) {
        collect(menuItems, cloudSource, bean);
    }
}
