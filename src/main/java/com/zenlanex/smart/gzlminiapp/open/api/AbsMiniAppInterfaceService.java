/*
 * Declares queries and controls over running mini-apps. It can check whether any mini-app is
 * running while excluding a given appId or scene. It can exit one mini-app on behalf of a caller
 * identified by appId or package name, restart one with migrate data, or exit the panel mini-app.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppInterfaceService extends MicroService {

    /**
     * 是否有小程序正在运行
     *
     * @param excludeExtScene 要排除的场景值，无场景值传 null 或 ""
     * @param excludeAppId    要排除的 appId, 无 appId 传 null 或 ""
     */
    public abstract boolean isMiniAppRunning(String excludeAppId, String excludeExtScene,
                                             String excludeExtSceneValue);

    /**
     * 是否有小程序正在运行
     *
     * @param excludeAppId 要排除的 appId
     */
    public abstract boolean isMiniAppRunning(String excludeAppId);

    /**
     * 退出小程序
     * @param fromId 业务方appId 或者packageName(业务方appId和packageName只需填一个)
     * @param appId 需要关闭的小程序appId
     */
    public abstract void exitMiniApp(Activity activity, String fromId, String appId);

    public abstract void restartMiniApp(String appId, String migrateData);

    public abstract void exitPanelMiniApp();
}
