/*
 * Keeps one shared data-source proxy per key so that every caller asking for the same key gets the
 * same instance. The key is either given by the caller or taken from the source's class name.
 * Sources registered through the ToWhiteList methods are also recorded in a whitelist, which
 * exempts them from cleanData. clean drops every entry outright.
 */
package com.calverex.smart.dpcore.datasource

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class DataSourceCache {

    /**
     * Values are proxies that wrap the source passed in. The first source stored under a key wins,
     * and any instance passed in later for that key is discarded.
     */
    private val iShareDataSourceMap = ConcurrentHashMap<String, ShareDataSourceProxy<*,*>>()

    /**
     * 白名单内的数据源不会随着容器布局的关闭销毁而销毁
     */
    private val whiteList = CopyOnWriteArrayList<AbstractShareDataSource<*,*>>()

    fun clean(){
        // Removes every entry, whitelisted ones included, but leaves whiteList itself untouched.
        iShareDataSourceMap.clear()
    }

    /**
     * 根据白名单, 销毁跟随容器生命周期的数据源缓存
     */
    fun cleanData(){
        for (entry in iShareDataSourceMap.entries) {
            // Whitelist membership is checked against the stored proxy. Non-whitelisted proxies
            // get clean() but stay in the map, so later lookups return the same proxy.
            if (whiteList.contains(entry.value)) continue
            entry.value.clean()
        }
    }

    /**
     * Synchronized so the containsKey-then-put sequence cannot interleave with other synchronized
     * calls on this instance.
     */
    @Synchronized
    fun <S,F>createShareDataSource(
        key:String,
        iShareDataSource: AbstractShareDataSource<S,F>
    ):AbstractCleanShareDataSource<S,F>{
        return if(iShareDataSourceMap.containsKey(key)) {
            // The cast is unchecked, so a key first registered with different S and F types is not
            // caught here.
            iShareDataSourceMap[key] as AbstractCleanShareDataSource<S,F>
        } else{
            val proxy = ShareDataSourceProxy(iShareDataSource)
            iShareDataSourceMap[key] = proxy
            proxy
        }
    }

    @Synchronized
    fun <S,F>createShareDataSourceToWhiteList(
        iShareDataSource: AbstractShareDataSource<S,F>
    ):AbstractCleanShareDataSource<S,F>{

        // Classes without a canonical name, such as anonymous or local classes, all fall back to
        // one shared key and so share one proxy.
        val key = iShareDataSource.javaClass.canonicalName ?: ""
        return if(iShareDataSourceMap.containsKey(key)) {
            iShareDataSourceMap[key] as AbstractCleanShareDataSource<S,F>
        } else{
            val proxy = ShareDataSourceProxy(iShareDataSource)
            iShareDataSourceMap[key] = proxy
            whiteList.add(proxy)
            proxy
        }
    }

    @Synchronized
    fun <S,F>createShareDataSource(
        iShareDataSource: AbstractShareDataSource<S,F>
    ):AbstractCleanShareDataSource<S,F>{

        val key = iShareDataSource.javaClass.canonicalName ?: ""
        return if(iShareDataSourceMap.containsKey(key)) {
            iShareDataSourceMap[key] as AbstractCleanShareDataSource<S,F>
        } else{
            val proxy = ShareDataSourceProxy(iShareDataSource)
            iShareDataSourceMap[key] = proxy
            proxy
        }
    }

    @Synchronized
    fun <S,F>createShareDataSourceToWhiteList(
        key:String,
        iShareDataSource: AbstractShareDataSource<S,F>
    ):AbstractCleanShareDataSource<S,F>{
        return if(iShareDataSourceMap.containsKey(key)) {
            iShareDataSourceMap[key] as AbstractCleanShareDataSource<S,F>
        } else{
            val proxy = ShareDataSourceProxy(iShareDataSource)
            iShareDataSourceMap[key] = proxy
            whiteList.add(proxy)
            proxy
        }
    }

}
