/*
 * Contract for the lifecycle, account, home and panel events that drive camera pre-connection and
 * teardown; implementers choose the threading. preConnectBeforePanel has an empty default, so
 * implementers may ignore it.
 */
package com.calverex.smart.camera.optimize.api;

public interface IOptimizeTimeCallback {
    /**
     * 退到后台
     */
    void onBackground();

    /**
     * 退出登录
     */
    void onLogout();

    /**
     * 家庭下设备准备完成
     */
    void onHomeDevicesReady();

    /**
     * 准备打开面板
     *
     * @param devId
     */
    void onOpenPanel(String devId);

    /**
     * 展示面板前面
     * @param devId
     */
    default void preConnectBeforePanel(String devId){}

    /**
     * 退出面板,断开当前连接
     *
     * @param devId
     */
    void onClosePanel(String devId, boolean isTurnOnConnectOptimize);

    /**
     * 设备被删除事件
     *
     * @param devId
     */
    void onDeviceRemoved(String devId);

    /**
     * 退到前台
     */
    void onForeground();
}
