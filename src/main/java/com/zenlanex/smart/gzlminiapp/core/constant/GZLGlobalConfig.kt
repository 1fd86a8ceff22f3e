/*
 * The mini apps' global config from the cloud (its system config, fetched at SDK start), kept in
 * the container's store so that it is there at the next start, and handed to every page's
 * constants as a script object (window.gzlConstant.globalConfig); "{}" until there is one.
 * Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

object GZLGlobalConfig {
    private const val KEY = "miniapp_global_config"

    @Volatile
    private var config: String? = null

    /** Keeps the cloud's config when it is a JSON object; other text is dropped. */
    @JvmStatic
    fun saveGlobalConfig(json: String) {
        val valid = runCatching { JSON.parseObject(json) }.getOrNull() != null
        if (!valid) {
            GZLLog.w("GZLGlobalConfig", "global config is no JSON object: $json")
            return
        }
        config = json
        GZLMMKVManager.set(KEY, json)
    }

    @JvmStatic
    fun getGlobalConfigJs(): String {
        val json = config ?: GZLMMKVManager.getString(KEY)?.also { config = it }
        return if (json.isNullOrEmpty()) "{}" else json
    }
}
