/*
 * Holds mutable static push and analytics keys; PushHelper reads them at initialization, and
 * applyConfigConstants overwrites them with values loaded from the asset config.
 */
package com.solvivik.smart.upush.helper;

/**
 * 推送 AppKey 等常量的默认值。
 * <p>
 * {@link PushHelper#initAnalytics(android.content.Context)} 读取 {@code push_config.json} 成功后，
 * 会用 {@link com.solvivik.smart.upush.bean.PushConfig} 中的值覆盖这些常量。
 */
public class PushConstants {

    /**
     * 友盟 AppKey。
     */
    public static String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static String umengMessageSecret = "YOUR_UMENG_MESSAGE_SECRET";
    public static String secondaryPushKey = "YOUR_SECONDARY_PUSH_KEY";

    /**
     * The channel IDs and keys below are read only by registerVendorChannels, which passes them in
     * pairs to each register call.
     */
    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static String meizuAppId = "YOUR_MEIZU_APP_ID";
    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    public static String meizuAppKey = "YOUR_MEIZU_APP_KEY";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public static String oppoAppSecret = "YOUR_OPPO_APP_SECRET";
}
