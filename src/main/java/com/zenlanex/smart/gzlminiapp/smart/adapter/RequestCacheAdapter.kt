/*
 * The host's cache of API answers that mini apps asked to keep (the highway's cached requests, by
 * request id), which the SDK's adapter set registers; it is dropped when the opened mini apps' cache
 * is cleared.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import java.util.concurrent.ConcurrentHashMap

class RequestCacheAdapter : IRequestCacheAdapter {
    override fun removeCache() {
        answers.clear()
    }

    companion object {
        internal val answers = ConcurrentHashMap<String, Any>()
    }
}
