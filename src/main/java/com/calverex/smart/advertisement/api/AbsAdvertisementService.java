/*
 * Defines the advertisement micro-service that AdvertisementManager finds in MicroServiceManager
 * by this class's name. An implementation is set up with initData and released with unInit, and it
 * is told about login, logout and tab switches. Callers ask it for banner, dialog, splash or
 * general ad views by position code. It keeps listeners for slot config changes and dialog data
 * changes until they are unregistered.
 */
package com.calverex.smart.advertisement.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsAdvertisementService extends MicroService {

    /**
     * Optional hook with an empty body, so subclasses may leave it alone, unlike the abstract
     * methods.
     */
    public void initAdMob() {
    }

    /**
     * 初始化
     */
    public abstract void initData();

    /**
     * 资源销毁
     */
    public abstract void unInit();

    /**
     * 登录时调用
     */
    public abstract void onLogin();

    /**
     * 退出登录时调用
     */
    public abstract void onLogout();

    /**
     * 获取一般类型广告view
     *
     * @param context
     * @param posCode 广告位code
     * @return 广告 view
     */
    public View getAdView(Context context, String posCode) {
        // Delegates with a null visibility listener, so implementations of the three-argument form
        // must accept null.
        return getAdView(context, posCode, null);
    }

    /**
     * 获取一般类型广告view
     *
     * @param context
     * @param posCode 广告位code
     * @return 广告 view
     */
    public abstract View getAdView(Context context, String posCode, IAdSlotVisibleChangeListener listener);

    /**
     * 获取banner广告
     *
     * @param context
     * @param posCode 广告位
     * @return banner view
     */
    public abstract View getADBannerView(Context context, String posCode);

    /**
     * 获取dialog广告
     *
     * @param context
     * @param posCode 广告位
     * @return dialog
     */
    public abstract IADDialog getADDialogView(Context context, String posCode);

    //获取广告splash
    public abstract IAdSplashView getAdSplashView(Activity activity);

    /**
     * 当前是否可显示广告开屏
     */
    public abstract boolean canShowAdSplash();

    /**
     * 注册广告位配置变化通知
     *
     * @param adPos 广告位
     * @param listener
     */
    public abstract void observeAdConfig(String adPos, AdConfigListener listener);

    /**
     * 取消广告位配置变化通知
     *
     * @param listener
     */
    public abstract void stopObservingAdConfig(AdConfigListener listener);

    /**
     * tab 切换通知
     *
     * @param context
     * @param adPos   广告位
     */
    public abstract void tabChange(Context context, String adPos);

    /**
     * A listener added here stays until it is passed to unregisterAdDialogDataChangeListener.
     */
    public abstract void registerAdDialogDataChangeListener(IAdDialogDataChangeListener listener);

    public abstract void unregisterAdDialogDataChangeListener(IAdDialogDataChangeListener listener);
}
