package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService

/**
 * The language debug mode for mini-app texts: while the app's language debug service shows the
 * strings' entry names, a downloaded text table keeps its keys and every text becomes its own key,
 * so a page shows which entry each text comes from. Otherwise the table is kept as it came.
 */
object GZLI18nKeyDebugUtils {

    @JvmStatic
    fun i18nOriginalProcess(json: String?, lang: String?, id: String): String? {
        if (json.isNullOrEmpty()) return json
        val service = MicroContext.findServiceByInterface<AbsLanguageDebugStatusService>(
            AbsLanguageDebugStatusService::class.java.name
        )
        if (service == null || !service.showStringEntryName()) return json
        val table = try {
            JSON.parseObject(json)
        } catch (e: Exception) {
            return json
        } ?: return json
        return JSON.toJSONString(textsToKeys(table))
    }

    private fun textsToKeys(table: JSONObject): JSONObject {
        val result = JSONObject(true)
        for ((key, value) in table) {
            result[key] = if (value is JSONObject) textsToKeys(value) else if (value is String) key else value
        }
        return result
    }
}
