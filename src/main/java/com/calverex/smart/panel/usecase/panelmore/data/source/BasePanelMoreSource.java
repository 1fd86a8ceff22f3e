/*
 * Subclasses supply getMenuList and callbackData, and setBaseData must run first, since the
 * builders and the late requests read its values. Each builder appends a row indexed by the list's
 * size at that moment, so rows keep the order they are asked in. A row the cloud answers later
 * gets a fractional index chosen at asking time. Pending callbacks keep the same list, append to
 * it and call handleDataList again, so the page may be answered several times, each time whole and
 * re-sorted.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.usecase.R;
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepositoryImpl;
import com.calverex.smart.panel.usecase.panelmore.service.IMenuItemCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.*;

/**
 * The rows of the panel "more" page that its sources put together. Each get... method adds its row
 * to the list when the device, group or user has it, placed after the rows before it; a row the
 * product has no other sign of is shown when the device's meta map holds its tag as true. The
 * offline reminder and the gateway migration rows come once the cloud answers, and the whole page
 * is then answered again with them in their places (handleDataList).
 */
public abstract class BasePanelMoreSource implements IPanelMoreSource {
    protected final Context mContext;
    /**
     * Set by setBaseData; isSupportMigration and the offline status request read it rather than
     * taking a parameter.
     */
    protected String mDevId;
    protected String mPanelName;
    protected String mPanelPosition;
    protected int mOtaStatus;
    protected final OffLineInteractor mOffLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
    protected final PanelMoreBusiness mPanelMoreBusiness = new PanelMoreBusiness();
    /**
     * Counts late rows over the source's whole life; it is never reset, even between builds.
     */
    private int mLateRows;

    public BasePanelMoreSource(Context context) {
        mContext = context;
    }

    /**
     * Receives every answer of the page: the first one, and each repeat after a late row lands.
     */
    public abstract void callbackData(List<IUIItemBean> data);

    @Override
    public void setBaseData(String devId, String panelName, String panelPosition, int otaStatus) {
        mDevId = devId;
        mPanelName = panelName;
        mPanelPosition = panelPosition;
        mOtaStatus = otaStatus;
    }

    /** A group's id is its number; a device id is no group. */
    public GroupBean getGroupInfo(String devId) {
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric id, so such an
            // id returns null without any lookup. A numeric id is looked up as a group.
            return ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public DeviceBean getDeviceInfo(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public boolean isAdmin() {
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Returns false when no family service is registered, so rows gated on admin stay hidden
        // in that case.
        return service != null && service.getRoleManager().isAtLeastAdmin();
    }

    public boolean isSharedDevice(DeviceBean deviceBean) {
        return deviceBean.getIsShare();
    }

    /** Orders the rows by their places and answers them as list items. */
    public void handleDataList(List<IMenuBean> menuBeanList) {
        // Sorting a copy leaves the shared list in add order, and the pending callbacks keep
        // appending to that list.
        List<IMenuBean> rows = new ArrayList<>(menuBeanList);
        // List.sort is stable, so rows with equal indices keep their add order. For example, rows
        // at 0, 1, 2 plus a late row at 1.5 come out as 0, 1, 1.5, 2.
        rows.sort(Comparator.comparingDouble(bean -> bean.index));
        List<IUIItemBean> items = new ArrayList<>();
        for (IMenuBean bean : rows) {
            if (TYPE_EMPTY.equals(bean.tag)) {
                items.add(new EmptyBean());
                continue;
            }
            TextBean item;
            // The switch check comes first, so a switch row that has a subtitle still becomes a
            // switch. Its state is on only when target is exactly "1".
            if (CLICK_SWITCH.equals(bean.click)) {
                SwitchTextBean switchBean = new SwitchTextBean();
                switchBean.setOpen("1".equals(bean.target));
                item = switchBean;
            } else if (bean.subTitle != null) {
                SubTitleClickableBean subTitleBean = new SubTitleClickableBean();
                subTitleBean.setSubTitle(bean.subTitle);
                item = subTitleBean;
            } else {
                item = CLICK_ARROW.equals(bean.click) ? new ClickableTextBean() : new TextBean();
            }
            // Only the title, and for switches the on state, reach the item; index, tag and target
            // otherwise stay behind.
            item.setText(bean.title);
            items.add(item);
        }
        callbackData(items);
    }

    /** Where a row known only later lands: in the list, and the page is answered again. */
    protected IMenuItemCallback menuItemCallback(List<IMenuBean> menuBeanList, int type) {
        return bean -> {
            // Appends to the same list the builders filled, so the late row joins the earlier rows
            // and keeps the place it was given when asked for.
            menuBeanList.add(bean);
            handleDataList(menuBeanList);
        };
    }

    /** The place of a row known later: after the rows before it and the late rows asked for before it. */
    private float lateIndex(List<IMenuBean> list) {
        // Example: with rows at 0, 1, 2 and no late rows yet, this gives 2.5, between row 2 and
        // the next row at 3. A second request at that size gives 2.51, keeping ask order. Only the
        // first 50 late rows of the source's life stay below the next whole place.
        return list.size() - 0.5f + 0.01f * mLateRows++;
    }

    private void add(List<IMenuBean> list, String title, String subTitle, String click, String target, String tag) {
        // The index is the list's size before the add, so in-order rows get 0, 1, 2 and so on. A
        // late row that has already been appended also counts toward later sizes.
        list.add(new IMenuBean(title, subTitle, click, target, list.size(), tag));
    }

    private void add(List<IMenuBean> list, int title, String tag) {
        add(list, mContext.getString(title), null, CLICK_ARROW, null, tag);
    }

    private static boolean metaSays(DeviceBean deviceBean, String tag) {
        // Only a Boolean TRUE under the tag counts. A missing key, a null device or meta, or a
        // value such as the string "true" gives false.
        Map<String, Object> meta = deviceBean == null ? null : deviceBean.getMeta();
        return meta != null && Boolean.TRUE.equals(meta.get(tag));
    }

    public void getBaseInfo(List<IMenuBean> list, String iconUrl, String name) {
        add(list, name, null, CLICK_ARROW, iconUrl, TYPE_BASE_INFO);
    }

    public void getSectionOther(List<IMenuBean> list, String tag) {
        add(list, mContext.getString(R.string.panel_more_other), null, CLICK_NONE, null, tag);
    }

    public void getEmptyArea(List<IMenuBean> list, int height, String tag) {
        add(list, null, null, CLICK_NONE, String.valueOf(height), tag);
    }

    public void getRemoveItem(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        add(list, mContext.getString(R.string.panel_more_remove_device), null, CLICK_NONE, null, tag);
    }

    public void getRemoveItem(List<IMenuBean> list, GroupBean groupBean, String tag) {
        add(list, mContext.getString(R.string.panel_more_remove_group), null, CLICK_NONE, null, tag);
    }

    public void getDevFrom(List<IMenuBean> list, String devFrom, boolean isShare, String tag) {
        // A null sender becomes an empty subtitle, so the row still renders as a subtitle item. A
        // shared row gets no click.
        add(list, mContext.getString(R.string.panel_more_share_from), devFrom == null ? "" : devFrom, isShare ? CLICK_NONE : CLICK_ARROW, null, tag);
    }

    public void getGroupDeviceManage(List<IMenuBean> list, GroupBean groupBean, String tag) {
        add(list, mContext.getString(R.string.panel_more_group_devices), String.valueOf(groupBean.getDevIds().size()), CLICK_ARROW, null, tag);
    }

    public void getGroupShare(List<IMenuBean> list, GroupBean groupBean, String tag) {
        if (isAdmin()) add(list, R.string.panel_more_group_share, tag);
    }

    public void getGroupSceneAuto(List<IMenuBean> list, String tag) {
        add(list, R.string.panel_more_scene_auto, tag);
    }

    public void getDevSync(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_sync_control, tag);
    }

    public void getMultiControl(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_multi_control, tag);
    }

    public void getDevLink(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_device_link, tag);
    }

    public void getDevShare(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        add(list, R.string.panel_more_share_device, tag);
    }

    /** The firmware row says when an update waits (the panel's OTA status 1). */
    public void getOTA(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        add(list, mContext.getString(R.string.panel_more_ota), mOtaStatus == 1 ? mContext.getString(R.string.panel_more_ota_new) : null, CLICK_ARROW, null, tag);
    }

    public void getCreateGroup(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_create_group, tag);
    }

    public void getLocationAccess(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_location_access, tag);
    }

    public void getDevInfo(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        add(list, R.string.panel_more_device_info, tag);
    }

    public void getZalriVexSupport(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_cellular, tag);
    }

    public void getSceneSupport(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        add(list, R.string.panel_more_scene_auto, tag);
    }

    public void getFeedBack(List<IMenuBean> list, String tag) {
        add(list, R.string.panel_more_feedback, tag);
    }

    public void addToDeskTop(List<IMenuBean> list, String devId, String tag) {
        add(list, R.string.panel_more_add_to_desktop, tag);
    }

    /** A device on Wi-Fi (not Bluetooth alone) can have its network checked. */
    public void getNetworkCheck(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (!deviceBean.isBluetooth()) add(list, R.string.panel_more_network_check, tag);
    }

    public void getAccessoriesManager(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_accessories, tag);
    }

    public void getSupportThirdControlList(List<IMenuBean> list, String devId, String tag) {
        // Looks the device up again by id rather than taking one as an argument. If no device is
        // found, metaSays gives false and no row is added.
        if (metaSays(getDeviceInfo(devId), tag)) add(list, R.string.panel_more_third_control, tag);
    }

    public void getSupportRecommendGoods(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_recommend_goods, tag);
    }

    public void isSupportEvaluate(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (metaSays(deviceBean, tag)) add(list, R.string.panel_more_evaluation, tag);
    }

    public void isSupportDeviceInfo(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        if (!deviceBean.isBluetooth() && !deviceBean.isVirtual()) add(list, R.string.panel_more_net_info, tag);
    }

    /** A Bluetooth device whose product has Wi-Fi, with its Wi-Fi not yet on, can be connected to the cloud. */
    public void getSupportConnectCloudActivation(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        Map<String, Object> meta = deviceBean.getMeta();
        if (deviceBean.isBluetooth() && deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi()
                && meta != null && Boolean.FALSE.equals(meta.get("wifiEnable"))) {
            add(list, R.string.panel_more_connect_cloud, tag);
        }
    }

    /** Whether the device's panel shows on the home page: a switch, on unless its meta says no. */
    public void getControlShow(List<IMenuBean> list, DeviceBean deviceBean, String tag) {
        Map<String, Object> meta = deviceBean.getMeta();
        // Example: a null meta, or no value under the tag, gives on. Only a Boolean FALSE gives
        // off, stored as target "0".
        boolean shown = meta == null || !Boolean.FALSE.equals(meta.get(tag));
        add(list, mContext.getString(R.string.panel_more_show_control), null, CLICK_SWITCH, shown ? "1" : "0", tag);
    }

    /** The offline reminder switch comes, in this place, once the cloud says the device has one. */
    public void getOfflineSupport(List<IMenuBean> list, String devId, String tag) {
        // The place is fixed now, from the rows before it, even though the answer comes later. The
        // tag argument is not used; the row is added under TYPE_DEVICE_OFFLINE_REMIND.
        mOffLineInteractor.getIsSupportOffLine(devId, new OffLineCallbackForwarder(lateIndex(list), this, list));
    }

    /** A gateway whose devices the cloud says can move to another gateway gets the migration row. */
    public void isSupportMigration(List<IMenuBean> list, String tag) {
        float index = lateIndex(list);
        IMenuItemCallback callback = menuItemCallback(list, 1);
        mPanelMoreBusiness.getMigrationDeviceState(mDevId, new Business.ResultListener<Map<String, Object>>() {
            // A failure adds nothing and sends no new answer, so the page stays as last sent.
            @Override
            public void onFailure(BusinessResponse bizResponse, Map<String, Object> result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map<String, Object> result, String apiName) {
                // Only a Boolean TRUE under support adds the row; a null result or a missing key
                // leaves the page as it is.
                if (result != null && Boolean.TRUE.equals(result.get("support"))) {
                    callback.setMenuItem(new IMenuBean(mContext.getString(R.string.panel_more_migration), null, CLICK_ARROW, null, index, tag));
                }
            }
        });
    }

    static void handleSupportOffLine(float factor, BasePanelMoreSource source, List items, boolean isSupport) {
        // When the device is unsupported, no status is requested and no row is added. When it is
        // supported, the same place is passed on to the status answer.
        if (isSupport) {
            source.mOffLineInteractor.getOffLineStatus(source.mDevId, new OffLineCallbackForwarder(source, items, factor));
        }
    }

    @SuppressWarnings("unchecked")
    static void handleOffLineStatus(float factor, BasePanelMoreSource source, List items, boolean isOnline) {
        // The switch is on when isOnline is true, and it lands at the place taken when the row was
        // first asked for.
        items.add(new IMenuBean(source.mContext.getString(R.string.panel_more_offline_remind), null, CLICK_SWITCH,
                isOnline ? "1" : "0", factor, TYPE_DEVICE_OFFLINE_REMIND));
        // The items list is the shared page list, so the row is re-sorted with the rest and the
        // whole page is answered again.
        source.handleDataList(items);
    }
}
