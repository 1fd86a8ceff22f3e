/*
 * The "miniApp:Preload" rule group: for each mini app type ("default" for a whole mini app, "ray"
 * for a plug-in) the framework scripts a JS environment is preloaded with.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object MiniAppPreloadRule : GZLBaseRule("miniApp:Preload"), Loggable by Tag("MiniAppPreloadRule") {
    private const val KEY_PRELOAD_FILES = "preloadFiles"

    /** The framework files by mini app type; null when the rule has none. */
    @JvmStatic
    fun getPreloadFiles(): Map<String, List<String>>? {
        val json = getConfigStringValue(KEY_PRELOAD_FILES) ?: return null
        return try {
            JSON.parseObject(json).mapValues { (_, files) ->
                (files as? JSONArray)?.map { it.toString() } ?: emptyList()
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse preload files failed")
            null
        }
    }
}
