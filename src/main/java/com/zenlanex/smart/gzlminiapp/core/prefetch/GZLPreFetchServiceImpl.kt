/*
 * Serves mini apps' pre-fetched data by handing cache reads and callback clearing to
 * GZLPreFetchDataManager, and delivers data that arrives later to listeners.
 * registerPreFetchListener answers at once from the cache when a value is present. Otherwise it
 * builds a filtering observer, files it under the mini app id, and attaches it to the
 * prefetch-update live bus on the UI thread. unregisterPreFetchListener takes every observer filed
 * for a mini app and detaches each one on the UI thread.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.EventDefineOfGZLPreFetchEvent
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService")
internal class GZLPreFetchServiceImpl : ABSGZLPreFetchService() {

    /**
     * Holds the observers attached to the bus, grouped by mini app id. One mini app gets an entry
     * for each key that was registered without cached data.
     */
    private val observerMap: MutableMap<String, MutableList<Observer<GZLPreFetchEventBean>>> by lazy { mutableMapOf() }

    override fun clearCallbacks(miniAppId: String) {
        GZLPreFetchDataManager.clearCallbacks(miniAppId)
    }

    override fun getPreFetchData(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean?> = GZLPreFetchDataManager.getCacheData(keys, miniAppId)

    override fun getPreFetchDataAsync(key: String, miniAppId: String, callback: IGZLResultCallback<GZLPreFetchEventBean>) {
        GZLPreFetchDataManager.getCacheDataAsync(key, miniAppId, callback)
    }

    override fun registerPreFetchListener(
        miniAppId: String,
        key: String,
        listener: IGZLResultCallback<GZLPreFetchEventBean>
    ) {
        // When a cached value exists, the listener fires once here and nothing is attached to the
        // bus, so that listener gets no later updates for the key.
        val cacheData = GZLPreFetchDataManager.getCacheData(key, miniAppId)
        if (cacheData != null) {
            listener.callback(cacheData)
        } else {
            // Only prefetch update events of this key and mini app reach the listener.
            val observer = Observer<GZLPreFetchEventBean> {
                if (it.key == key && it.miniAppId == miniAppId) listener.callback(it)
            }
            // The observers are kept per mini app id, so unregisterPreFetchListener can find them
            // and detach them later.
            observerMap.getOrPut(miniAppId) { mutableListOf() }.add(observer)
            // LiveData.observeForever must run on the main thread, so the attach is posted to the
            // UI executor rather than made on the caller's thread.
            ThreadEnv.ui().execute {
                observePreFetchUpdate(observer)
            }
        }
    }

    override fun unregisterPreFetchListener(miniAppId: String) {
        // Removing the map entry drops every observer of the mini app at once, for all keys. Each
        // detach is posted to the UI thread, as LiveData requires.
        observerMap.remove(miniAppId)?.forEach { observer ->
            ThreadEnv.ui().execute {
                unobservePreFetchUpdate(observer)
            }
        }
    }

    companion object {
        private fun observePreFetchUpdate(observer: Observer<GZLPreFetchEventBean>) {
            // observeForever has no lifecycle owner, so the observer stays attached until
            // unobservePreFetchUpdate removes it.
            ThingLiveBus.of(EventDefineOfGZLPreFetchEvent::class.java).preFetchUpdate().observeForever(observer)
        }

        private fun unobservePreFetchUpdate(observer: Observer<GZLPreFetchEventBean>) {
            ThingLiveBus.of(EventDefineOfGZLPreFetchEvent::class.java).preFetchUpdate().removeObserver(observer)
        }
    }
}
