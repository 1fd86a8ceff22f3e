/*
 * Callback that receives the changed position code together with its new AdDisplayType.
 */
package com.calverex.smart.advertisement.api;

/**
 * 广告位配置变化通知
 */
public interface AdConfigListener {
    void onAdConfigChanged(String posCode, AdDisplayType adDisplayType);
}
