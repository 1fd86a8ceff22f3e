/*
 * Builds the editable info menu (icon, name and room rows) for a device or a group from entry
 * types listed in a bundled asset file. The constructor reads the asset once into mJsonConfigList.
 * getDevMenuList and getGroupMenuList then walk that list in order and add one row per matching
 * type, so the asset decides which rows appear and in what order. Room names come from a device
 * info service looked up at call time. Each row carries a status of "1" when enabled or "0"
 * otherwise, plus a view id as its action.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.usecase.R;
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.MenuUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.MessageBuilder;

public class DevBaseInfoSource {

    private Context mContext;

    private final String JSON_FILE = "configList.json";
    private final String JSON_LOCATION = "devBaseInfo";

    /**
     * Stays the empty list when the asset can't be read or parsed. The menu builders still check
     * for null because the parse result is assigned without a check.
     */
    protected List<PanelMoreConfigBean> mJsonConfigList = new ArrayList<>();

    public DevBaseInfoSource(Context context) {
        mContext = context;
        readJsonConfig();
    }

    private void readJsonConfig() {
        // Reads the whole asset as one UTF-8 JSON string, takes the array stored under the
        // devBaseInfo key and maps each element to a PanelMoreConfigBean. Any exception is
        // swallowed and leaves the list as it was.
        try (JSONReader reader = new JSONReader(new InputStreamReader(mContext.getAssets().open(JSON_FILE), "utf-8"))) {
            String jsonString = reader.readString();
            JSONObject jsonObject = JSON.parseObject(jsonString);

            String array = jsonObject.getString(JSON_LOCATION);
            mJsonConfigList = JSON.parseArray(array, PanelMoreConfigBean.class);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty list when the config is null. Otherwise the icon and name rows are added
     * only when the device exists and that value is non-empty, and the position row only when home
     * management is supported. Example: config [set_name, set_position], a device named Lamp, no
     * room found and home management on gives two rows: Lamp and an empty room name.
     */
    public List<MenuBean> getDevMenuList(String devId, boolean isEnable) {

        ArrayList<IMenuBean> IMenuBeensList = new ArrayList<>();
        String status;
        DeviceBean bean = MessageBuilder.getDeviceBean(devId);
        // The room is fetched before the null check on the config, so the service lookup runs on
        // every call.
        RoomBean roomBean = getRoomBean(false, 0, devId);
        if (mJsonConfigList == null)
            return new ArrayList<>();

        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "set_icon")) {
                if (bean != null && !TextUtils.isEmpty(bean.getIconUrl())) {
                    status = isEnable ? "1" : "0";
                    IMenuBeensList.add(new IMenuBean(
                            ThingSdk.getApplication().getString(R.string.thing_activator_dev_img),
                            bean.getIconUrl(), status, String.valueOf(R.id.action_show_dev_img)));
                }
            }

            if (TextUtils.equals(configBean.getType(), "set_name")) {
                if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                    status = isEnable ? "1" : "0";
                    IMenuBeensList.add(new IMenuBean(
                            ThingSdk.getApplication().getString(R.string.thing_activator_dev_name),
                            bean.getName(), status, String.valueOf(R.id.action_rename)));
                }
            }

            if (FamilyConfigUtil.isSupportHomeManager()
                    && TextUtils.equals(configBean.getType(), "set_position")) {
                status = isEnable ? "1" : "0";
                // A found room with an empty name adds no row, while no room at all adds a row
                // with an empty value.
                if (roomBean != null) {
                    if (!TextUtils.isEmpty(roomBean.getName())) {
                        IMenuBeensList.add(new IMenuBean(
                                ThingSdk.getApplication()
                                        .getString(R.string.thing_activator_dev_position),
                                roomBean.getName(), status,
                                String.valueOf(
                                        com.calverex.smart.base.R.id.action_dev_position)));
                    }
                } else {
                    IMenuBeensList.add(new IMenuBean(
                            ThingSdk.getApplication()
                                    .getString(R.string.thing_activator_dev_position)
                            , "", status,
                            String.valueOf(
                                    com.calverex.smart.base.R.id.action_dev_position)));
                }
            }
        }

        return MenuUtils.IMenuBeansChangeToMenuBeen(IMenuBeensList);
    }

    /**
     * Unlike the device menu, icon and name rows are added for every matching entry without
     * checking for empty values. A missing room gives an empty room name rather than skipping the
     * row. An unknown group yields an empty list before the room is looked up.
     */
    public List<MenuBean> getGroupMenuList(long groupId, boolean isEnable) {
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return new ArrayList<>();
        }

        RoomBean roomBean = getRoomBean(true, groupId, null);
        String roomName = "";
        if (roomBean != null) {
            roomName = roomBean.getName();
        }
        String currentName = groupBean.getName();
        String currentImageUrl = groupBean.getIconUrl();

        ArrayList<IMenuBean> groupMenuBeanList = new ArrayList<>();
        String status = isEnable ? "1" : "0";

        if (mJsonConfigList == null) {
            return new ArrayList<>();
        }
        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "set_icon")) {
                groupMenuBeanList.add(new IMenuBean(
                        ThingSdk.getApplication().getString(R.string.thing_activator_dev_img),
                        currentImageUrl
                        , status, String.valueOf(R.id.action_show_group_img)));
            }

            if (TextUtils.equals(configBean.getType(), "set_name")) {
                groupMenuBeanList.add(new IMenuBean(
                        ThingSdk.getApplication()
                                .getString(com.calverex.smart.base.R.string.group_rename),
                        currentName, status,
                        String.valueOf(R.id.action_group_rename)));
            }

            if (FamilyConfigUtil.isSupportHomeManager()
                    && TextUtils.equals(configBean.getType(), "set_position")) {
                groupMenuBeanList.add(new IMenuBean(
                        ThingSdk.getApplication()
                                .getString(com.calverex.smart.base.R.string.group_position),
                        roomName, status,
                        String.valueOf(
                                com.calverex.smart.base.R.id.action_group_position)));
            }
        }

        // The rows are wrapped as the single group of a list of lists, the shape this converter
        // takes; the device menu uses the flat converter instead.
        ArrayList<ArrayList<IMenuBean>> groupMenuBeanLists = new ArrayList<>();
        groupMenuBeanLists.add(groupMenuBeanList);
        return MenuUtils.IMenuBeansChangeToMenuBeans(groupMenuBeanLists);
    }

    /**
     * Looks for a dev_icon entry, a type separate from the set_icon used for menu rows. Returns
     * false when the config is null or has no such entry.
     */
    public boolean getIsSupportIcon() {
        if (mJsonConfigList == null) {
            return false;
        }

        boolean isSupportIcon = false;
        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "dev_icon")) {
                isSupportIcon = true;
                break;
            }
        }

        return isSupportIcon;
    }

    /**
     * Delegates to the AbsDevBaseInfoService registered with MicroServiceManager. Devices pass
     * isGroup false and group id 0; groups pass a null device id.
     */
    public RoomBean getRoomBean(boolean isGroup, long groupId, String devId) {
        return ((AbsDevBaseInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevBaseInfoService.class.getName()))
                .getRoomName(isGroup, groupId, devId);
    }
}
