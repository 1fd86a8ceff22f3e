/*
 * Exposes the in-process cache settings for mini app instances from the "miniApp:MemoryCache"
 * section, using the base rule's typed getters. Every property and function queries the config
 * center again on each access, so values follow config changes. Only forceMemCacheEnabled is held
 * locally.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

/**
 * MiniApp - AppInstance缓存配置
 */
object GZLMiniAppCacheRule : GZLBaseRule("miniApp:MemoryCache"), Loggable by Tag("GZLMiniAppCacheRule") {
    private const val KEY_MEM_CACHE_ALIVE_TIME = "cacheEffectiveTime"
    /**
     * excludeMiniprograms and excludeContainers must hold JSON arrays of strings; otherwise the
     * matching exclude-list property is null.
     */
    private const val KEY_MEM_CACHE_EXCLUDE_APP_LIST = "excludeMiniprograms"
    private const val KEY_MEM_CACHE_EXCLUDE_CONTAINER_LIST = "excludeContainers"
    /**
     * grayStrategy is read two ways: cacheGaryStrategy returns the raw seed, even outside 0..100,
     * while isCacheGaryStrategyHit turns it into a per-uid rollout answer.
     */
    private const val KEY_MEM_CACHE_GRAY_STRATEGY = "grayStrategy"
    private const val KEY_MEM_CACHE_MAX_INSTANCE = "cacheCount"
    private const val KEY_MEM_CACHE_SWITCH_GLOBAL = "openCache"

    /**
     * 强制进程内存缓存开关，非null时优先于配置中心开关
     */
    var forceMemCacheEnabled: Boolean? = null

    /**
     * 缓存未使用的mini app最大保活时长, 单位: 秒
     */
    fun getCacheMaxAliveSeconds(defaultValue: Long): Long =
        getConfigLongValue(KEY_MEM_CACHE_ALIVE_TIME, defaultValue)


    /**
     * 同时缓存的mini app实例数量的上限
     */
    fun getCacheMaxInstance(defaultValue: Int): Int =
        getConfigIntValue(KEY_MEM_CACHE_MAX_INSTANCE, defaultValue)

    /**
     * 小程序缓存灰度策略
     */
    val cacheGaryStrategy: Int
        get() = getConfigIntValue(KEY_MEM_CACHE_GRAY_STRATEGY, 0)

    /**
     * 小程序缓存灰度策略是否命中
     */
    val isCacheGaryStrategyHit: Boolean
        get() = getConfigIntGrayHit(KEY_MEM_CACHE_GRAY_STRATEGY)

    /**
     * 小程序进程内存缓存是否生效
     * 优先查找本地强制开关forceMemCacheEnabled
     * forceMemCacheEnabled!=null则进行forceMemCacheEnabled策略判断
     * forceMemCacheEnabled==null则进行isCacheSwitchOn策略判断
     */
    fun shouldCacheMiniApp(): Boolean = forceMemCacheEnabled ?: isCacheSwitchOn

    /**
     * 小程序进程内存缓存全局开关
     * 配置值为1或3时开启，其余值（缺省为0）关闭
     */
    val isCacheSwitchOn: Boolean
        get() = getConfigIntValue(KEY_MEM_CACHE_SWITCH_GLOBAL, 0).let { it == 1 || it == 3 }

    /**
     * 不做缓存的小程序列表
     */
    val cacheExcludeAppList
        get() = getConfigStringArrayValue(KEY_MEM_CACHE_EXCLUDE_APP_LIST)

    /**
     * 不做缓存的容器列表
     */
    val cacheExcludeContainerList
        get() = getConfigStringArrayValue(KEY_MEM_CACHE_EXCLUDE_CONTAINER_LIST)
}
