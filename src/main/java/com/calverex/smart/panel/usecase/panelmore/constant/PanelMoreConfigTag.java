/*
 * Holds string constants only and cannot be instantiated. BasePanelMoreSource.handleDataList
 * compares the CLICK_ values with equals. The TYPE_ values are matched by the switches in
 * PanelMoreCloudSource.addRow and addDeviceRow, where a config type that matches none of them adds
 * no row.
 */
package com.calverex.smart.panel.usecase.panelmore.constant;

/**
 * The tags that name the rows of the panel "more" page (also the types of configList.json's
 * deviceDetail entries), and the kinds of click a row has.
 */
public final class PanelMoreConfigTag {
    /**
     * A switch row carries its on state in the row's target as "1". A row whose click is neither
     * CLICK_SWITCH nor CLICK_ARROW, and which has no subtitle, becomes a plain text item.
     */
    public static final String CLICK_NONE = "0";
    public static final String CLICK_ARROW = "1";
    public static final String CLICK_SWITCH = "2";

    /**
     * Several of these values are also read as keys in a device's meta map, both through metaSays
     * and for TYPE_SHOW_CONTROL. Changing a value therefore changes both the config match and the
     * meta key that is read.
     */
    public static final String TYPE_BASE_INFO = "base_info";
    public static final String TYPE_SUBTITLE_OTHER = "subtitle_other";
    /**
     * A row with this tag becomes a spacer item whatever its other fields hold.
     */
    public static final String TYPE_EMPTY = "empty";
    public static final String TYPE_REMOVE = "remove";
    public static final String TYPE_SHARE_DEVICE_FROM = "share_device_from";
    public static final String TYPE_DEVICE_SYNC_CONTROL = "device_sync_control";
    public static final String TYPE_DEVICE_MULTI_CONTROL = "device_multi_control";
    public static final String TYPE_DEVICE_LINK = "device_link";
    public static final String TYPE_DEVICE_SHARE = "device_share";
    public static final String TYPE_DEVICE_OTA = "device_ota";
    public static final String TYPE_DEVICE_CREATE_GROUP = "device_create_group";
    public static final String TYPE_LOCATION_ACCESS = "location_access";
    public static final String TYPE_DEVICE_INFO = "device_info";
    public static final String TYPE_CELLULAR_MANAGE = "cellular_manage";
    public static final String TYPE_DEVICE_SCENE_AUTO = "device_scene_auto";
    public static final String TYPE_FEEDBACK = "feedback";
    public static final String TYPE_ADD_TO_DESKTOP = "add_to_desktop";
    public static final String TYPE_DEVICE_NETWORK_CHECK = "device_network_check";
    public static final String TYPE_DEVICE_ACCESSORIES_CHECK = "device_accessories_check";
    public static final String TYPE_DEVICE_THIRD_CONTROL = "device_third_control";
    public static final String TYPE_DEVICE_RECOMMEND_GOODS = "device_recommend_goods";
    public static final String TYPE_DEVICE_OFFLINE_REMIND = "device_offline_remind";
    public static final String TYPE_GATEWAY_MIGRATION = "gateway_migration";
    public static final String TYPE_DEVICE_NET_INFO = "device_net_info";
    public static final String TYPE_CONNECT_CLOUD_ACTIVATION = "connect_cloud_activation";
    public static final String TYPE_SHOW_CONTROL = "show_control";
    public static final String TYPE_DEVICE_EVALUATION = "device_evaluation";
    public static final String TYPE_GROUP_MANAGE_DEVICE = "group_manage_device";
    public static final String TYPE_GROUP_SHARE = "group_share";
    public static final String TYPE_GROUP_SCENE_AUTO = "group_scene_auto";

    private PanelMoreConfigTag() {
    }
}
