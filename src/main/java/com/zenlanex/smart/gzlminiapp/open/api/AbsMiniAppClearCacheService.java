/*
 * Declares the cache-clearing contract for mini-apps. Each clearing operation comes in a
 * Sync-named form and a plain form, either for all mini-apps or for one appId. The contract also
 * covers marking one app for update and listing the cache directories used for subpackage storage.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsMiniAppClearCacheService extends MicroService {

    /**
     * 清除所有在移动端进行小程序缓存的文件
     */
    public abstract void clearCacheSync();

    /**
     * 清除所有在移动端进行小程序缓存的文件
     */
    public abstract void clearCache();

    /**
     * 清理指定当前小程序的本地缓存包
     */
    public abstract void clearCacheSync(String appId);

    /**
     * 清理指定当前小程序的本地缓存包
     */
    public abstract void clearCache(String appId);

    /**
     * 标记指定小程序需要更新
     */
    public abstract void markMiniAppResourceOutdate(String appId);

    /**
     * 获取分包存储相关的所有缓存文件目录
     */
    public abstract List<String> getCacheDir();
}
