package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The host's cache of API answers that mini-apps asked to keep. */
interface IRequestCacheAdapter {
    fun removeCache()
}
