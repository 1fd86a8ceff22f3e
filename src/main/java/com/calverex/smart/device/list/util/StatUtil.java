/*
 * Holds the analytics event IDs used by the device list and two static helpers that send them.
 * Each helper looks up StatService through the MicroContext service manager by the interface's
 * class name and forwards the event ID, with the attribute map in the second helper. When no
 * service is registered, the event is dropped without any error.
 */
package com.calverex.smart.device.list.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

/**
 * 埋点辅助类
 */
public final class StatUtil {

    /**
     * The private constructor keeps this holder of constants and static methods from being
     * instantiated.
     */
    private StatUtil() {
    }

    //添加
    public static final String EVENT_ID_ADD_DEVICE = "4TJGW9Cbq4CEQfEsUNi1M";
    //跳转首页设备面板
    public static final String EVENT_ID_GO_TO_PANEL = "4f3nbUVR1c9H3ofCcpRen";
    //跳转首页所有设备面板
    public static final String EVENT_ID_ALL_DEVICE = "4NO8ufDvZKwToThingY2AogA";
    //转移房间
    public static final String EVENT_ID_SHIFT_ROOM = "4u8FFj1aelqnwLIfBsDts";
    //首页开关
    public static final String EVENT_ID_SWITCH_CLICK = "4YxsLvpijz4jH03KzlWfg";
    // 顶部右侧添加菜单点击
    public static final String EVENT_CLICK_TOP_ADD_MENU = "thing_Qilb3bGZXH4zeuo0FunXOVhqIDinbzsi";
    // 首页点击设备开关
    public static final String EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";
    // 首页点击设备（展开设备更多功能点击）
    public static final String EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";
    //首页点击设备弹框条目类型
    public static final String EVENT_CLICK_HOME_POP_CELL_TYPE= "3e001bec6c2c38a5f65d04a164af63d9";
    // 设备卡片点击事件
    public static final String EVENT_CLIENT_DEVICE_CARD_CLICKEVNET = "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G";
    // 常用功能点击
    public static final String EVENT_CLIENT_COMMON_FUNCTIONS_DP = "thing_4aI2AmzP2xCwbiqjRJFsFjyX1ncZhJxz";
    // 推荐条目点击
    public static final String EVENT_CLIENT_DEVICE_CARD_RECOMMEND_CLICKEVNET = "thing_j2f4berfi7pdkjt8o4ji43ri6ybh7q7v";
    // 设备卡片曝光
    public static final String EVENT_CLIENT_DEVICE_CARD_EXPOSURE = "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9";
    // 推荐卡片曝光
    public static final String EVENT_CLIENT_DEVICE_CARD_RECOMMEND_EXPOSURE = "thing_86inqt45x6dd3yjkwrxxwohg0tcdbitu";

    /**
     * Sends an event that has only an ID.
     */
    public static void setStatEvent(String eventId) {
        // The service is looked up again on every call and never cached, so a service that is
        // registered after startup is still picked up.
        StatService iTRCStatService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // A missing service makes the call a silent no-op, so callers never need to check for one
        // first.
        if (iTRCStatService != null) {
            iTRCStatService.event(eventId);
        }
    }

    /**
     * Sends an event with attributes. The map is handed to the service exactly as received,
     * including when it is null or empty.
     */
    public static void setStatEvent(String eventId, Map<String, String> map) {
        StatService iTRCStatService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (iTRCStatService != null) {
            iTRCStatService.event(eventId, map);
        }
    }
}
