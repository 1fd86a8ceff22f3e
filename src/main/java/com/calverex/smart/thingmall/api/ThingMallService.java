/*
 * Declares the mall features a MicroService implementation must supply: URLs for the mall home and
 * the user-center pages, a support check, a user-center visibility check, and an asynchronous
 * entrance request whose result arrives through IRequestMallEntranceCallback rather than as a
 * return value.
 */
package com.calverex.smart.thingmall.api;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class ThingMallService extends MicroService {

    /**
     * 获取应用商城的首页URL
     */
    public abstract String getMallHomeUrl();

    /**
     * 获取应用商城在用户个人中心的URL
     */
    public abstract String getMallUserCenterUrl();

    /**
     * 请求应用商城入口
     *
     * @param callback 请求结果回调
     */
    public abstract void requestMallEntrance(IRequestMallEntranceCallback callback);

    /**
     * 是否支持应用商城
     *
     * @return true支持,false不支持
     */
    public abstract boolean isSupportMall();

    /**
     * 获取应用商城在小程序个人中心的URL
     */
    public abstract String getAppletMallUserCenterLink();

    /**
     * 是否显示个人中心-我的应用商城
     *
     * @return true显示,false不显示
     */
    public abstract boolean isUserCenterShowMall();
}
