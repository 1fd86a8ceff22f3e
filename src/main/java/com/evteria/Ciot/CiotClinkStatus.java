/*
 * Lists the stages and outcomes of a clink session, from idle through device handshake, Wi-Fi join
 * and cloud login to success or timeout.
 */
package com.evteria.Ciot;

public enum CiotClinkStatus {
    Clink_status_idle,
    Clink_status_device_advertising,  //adv广播状态
    Clink_status_device_handshaking, //握手中
    Clink_status_device_connected, //连接成功握手成功
    Clink_status_device_verified,
    Clink_status_device_invalid,
    Clink_status_device_sign_failed, //签名认证失败
    Clink_status_wifi_connecting,  //连接wifi中
    Clink_status_wifi_connected,   //连接wifi成功
    Clink_status_wifi_timeout,     //连接wifi超时
    Clink_status_wifi_pass_err,     //连接wifi密码错误
    Clink_status_cloud_connecting,  //连接到后台
    Clink_status_cloud_connected,   //连接到后台成功
    Clink_status_cloud_auth_failed, //鉴权失败
    Clink_status_cloud_timeout,     //鉴权登录超时
    Clink_status_cloud_rebind,      //绑定不合法，要重新绑定，注意，不是需要重新鉴权，而是要重新 绑定
    Clink_status_cloud_denied,
    Clink_status_cloud_user_invalid,
    Clink_status_wifi_disconnected,
    Clink_status_cloud_disconnected,
    Clink_status_succeed, //配网成功
    Clink_status_timeout,
    /**
     * Declared last, so its ordinal() equals the number of states before it; inserting a constant
     * anywhere shifts later ordinals.
     */
    Clink_status_MAX,

}
