/*
 * The pre-fetch service, for the plug-ins a mini app asks for the data its config had fetched before
 * its pages load: the kept answers by key, now or once they arrive, and listeners of their arrival.
 * Written from its implementation, GZLPreFetchServiceImpl.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.calverex.smart.api.service.MicroService

abstract class ABSGZLPreFetchService : MicroService() {
    abstract fun getPreFetchData(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean?>

    abstract fun getPreFetchDataAsync(key: String, miniAppId: String, callback: IGZLResultCallback<GZLPreFetchEventBean>)

    abstract fun registerPreFetchListener(miniAppId: String, key: String, listener: IGZLResultCallback<GZLPreFetchEventBean>)

    abstract fun unregisterPreFetchListener(miniAppId: String)

    abstract fun clearCallbacks(miniAppId: String)
}
