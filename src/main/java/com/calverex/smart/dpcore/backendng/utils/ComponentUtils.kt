/*
 * Merges backend component settings into a local DSL template. The matching header component is
 * applied to the template header and dropped from the list. The rest rebuild the content list
 * through ConfigMerge, hidden entries are filtered out, and the template is written out via
 * Gson.
 */
package com.calverex.smart.dpcore.backendng.utils

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.calverex.smart.dpcore.backendng.bean.UIComponent
import com.calverex.smart.dpcore.bean.DSLTemplate

object ComponentUtils {
    private val gson = Gson()

    /**
     * 将 NG 后台配置合并至本地 DSL 模板中
     *
     * @param ngList   NG 后台配置
     * @param dslJson  本地 DSL 模板
     * @return 合并后的 DSL 模板
     */
    fun mergeDSL(ngList: List<UIComponent>, dslJson: String): String {
        val dslTemplate = JSON.parseObject(dslJson, DSLTemplate::class.java) ?: return dslJson
        // The template is parsed before this check, so an empty list still costs one parse.
        if(ngList.isEmpty()) return dslJson
        val ng = ArrayList(ngList)
        // 处理 Header
        val headerDSL = ConfigMerge.dealHeaderConfig(ng, dslTemplate)
        if (headerDSL != null) {
            // Dropping the header's match keeps it from also becoming a content entry.
            ng.remove(headerDSL)
        }
        // 处理 Content 及 Hidden 属性
        dslTemplate.content = ConfigMerge.dealHiddenConfig(ConfigMerge.dealContentConfig(ng, dslTemplate.content ?: arrayListOf()))
        return gson.toJson(dslTemplate)
    }
}
