/*
 * Holds shared advertisement constants: integer codes for ad activity types and image kinds,
 * string codes for ad positions and display pages, and preference keys for deferred popups and for
 * the global popup interval and last show time.
 */
package com.calverex.smart.advertisement.api;

public class ADConstants {

    /**
     * Type codes must stay distinct: the three display types take 1 to 3 and the mini program type
     * takes 10001.
     */
    public static final int ACTIVITY_TYPE_BANNER = 1;//banner横幅类型广告

    public static final int ACTIVITY_TYPE_DIALOG = 2;//对话框类型广告

    public static final int ACTIVITY_TYPE_SPLASH = 3;//开屏广告

    public static final int ACTIVITY_TYPE_MINIAPP = 10001;//小程序

    public static final String SP_KEY_DEFER_API_DIALOG = "sp_key_marketing_defer_api_dialog";

    /** 延迟展示的 MQTT 图片弹窗 SP key */
    public static final String SP_KEY_DEFER_MQTT_IMAGE = "sp_key_marketing_defer_mqtt_image";

    /** 延迟展示的 MQTT 小程序 SP key */
    public static final String SP_KEY_DEFER_MQTT_MINIAPP = "sp_key_marketing_defer_mqtt_miniapp";

    // 首页广告位 code
    public static final String POS_CODE_INDEX = "pos_index";

    // 我的页广告位 code
    public static final String POS_CODE_MY = "pos_my";

    public static final int ADTEMPLATECONFIGE_IMAGETYP_STATIC = 0;//静图类型

    public static final int ADTEMPLATECONFIGE_IMAGETYP_ANIM = 1;//动图

    /**
     * AdvertisementManager passes this as the banner position for PushTargetEnum.HOME.
     */
    public static final String ADTEMPLATECONFIGE_SHOWPAGE_HOMEPAGE = "devList";//设备列表页

    public static final String ADTEMPLATECONFIGE_SHOWPAGEE_SCENEPAGE = "smartScene";//场景页

    /**
     * AdvertisementManager passes this as the banner position for PushTargetEnum.USER_CENTER; the
     * scene page code has no mapping there.
     */
    public static final String ADTEMPLATECONFIGE_SHOWPAGEE_MAINPAGE = "ty_user_center";//个人中心页

    public static final String KEY_MARKETING_POPUP_INTERVAL_HOUR = "marketing_popup_global_interval_hour";

    /** 上一次展示弹窗的时间戳 */
    public static final String SP_KEY_MARKETING_POPUP_LAST_SHOW_TIME = "sp_key_marketing_popup_global_last_show_time";
}
