/*
 * Every read and write here goes to one store opened by name through the host's GZLWrapper, and
 * each method passes its key and value straight on. GZLConfigKVManager, GZLStorageManager and
 * GZLDebugUtil all keep their keys in this same store, so a new key must not clash with theirs.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/** The mini-app container's own key-value store, one of the host's stores (GZLWrapper.newMMKVManager). */
object GZLMMKVManager {
    private const val NAME = "gzl_mini_app"

    /**
     * Opened at its first use, which is also when GZLWrapper.application is read, not when the
     * object is created.
     */
    private val store: IMMKVManagerWrapper by lazy { GZLWrapper.newMMKVManager(GZLWrapper.application, NAME) }

    @JvmStatic
    fun contains(key: String): Boolean = store.contains(key)

    @JvmStatic
    fun remove(key: String) = store.remove(key)

    @JvmStatic
    fun getString(key: String): String? = store.getString(key)

    /**
     * Without a default, a missing key gives the store's own answer; GZLDebugUtil checks contains
     * first when it must tell an unset key from false.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean = store.getBoolean(key)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = store.getBoolean(key, def)

    @JvmStatic
    fun getLong(key: String, def: Long): Long = store.getLong(key, def)

    @JvmStatic
    fun set(key: String, value: String) = store.set(key, value)

    @JvmStatic
    fun set(key: String, value: Boolean) = store.set(key, value)

    @JvmStatic
    fun set(key: String, value: Long) = store.set(key, value)
}
