/*
 * The pre-fetched answers of the running mini apps, by key and mini app, and the callers waiting
 * for an answer not yet there: an arriving answer is kept, hands itself to its waiters and goes out
 * on the pre-fetch event bus. Written from the pre-fetch service and the container page that clears
 * a mini app's answers when it closes.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.EventDefineOfGZLPreFetchEvent
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.calverex.android.eventbus.ThingLiveBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object GZLPreFetchDataManager {
    private val cache = ConcurrentHashMap<String, GZLPreFetchEventBean>()
    private val waiting = ConcurrentHashMap<String, MutableList<IGZLResultCallback<GZLPreFetchEventBean>>>()

    @JvmStatic
    fun getCacheData(key: String, miniAppId: String): GZLPreFetchEventBean? = cache[cacheKey(key, miniAppId)]

    @JvmStatic
    fun getCacheData(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean?> =
        keys.map { getCacheData(it, miniAppId) }

    /** The answer now if it is kept, else once it arrives. */
    @JvmStatic
    fun getCacheDataAsync(key: String, miniAppId: String, callback: IGZLResultCallback<GZLPreFetchEventBean>) {
        val kept = synchronized(waiting) {
            getCacheData(key, miniAppId).also {
                if (it == null) waiting.getOrPut(cacheKey(key, miniAppId)) { CopyOnWriteArrayList() }.add(callback)
            }
        }
        if (kept != null) {
            callback.callback(kept)
        }
    }

    /** An answer arrives: kept, handed to its waiters and sent on the event bus. */
    @JvmStatic
    fun putCacheData(key: String, miniAppId: String, data: Any?) {
        val bean = GZLPreFetchEventBean(miniAppId, key, data)
        val waiters = synchronized(waiting) {
            cache[cacheKey(key, miniAppId)] = bean
            waiting.remove(cacheKey(key, miniAppId))
        }
        waiters?.forEach { it.callback(bean) }
        ThingLiveBus.of(EventDefineOfGZLPreFetchEvent::class.java).preFetchUpdate().postValue(bean)
    }

    @JvmStatic
    fun clearCallbacks(miniAppId: String) {
        waiting.keys.removeAll { it.endsWith("_$miniAppId") }
    }

    @JvmStatic
    fun clearCache(miniAppId: String) {
        cache.keys.removeAll { it.endsWith("_$miniAppId") }
        clearCallbacks(miniAppId)
    }
}
