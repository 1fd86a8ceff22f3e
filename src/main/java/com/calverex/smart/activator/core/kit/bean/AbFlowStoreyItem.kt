/*
 * Holds one experiment entry read by fastjson and pulls out the value of the first parameter from
 * its params string, which holds a JSON array.
 */
package com.calverex.smart.activator.core.kit.bean

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField

/**
 * 可能一个实验有多个参数。现在只处理第一个参数。
 */
data class AbFlowStoreyItem(
    @JSONField(name = "experimentId")
    val experimentId: String? = null,
    @JSONField(name = "flowStoreyId")
    val flowStoreyId: Long? = null,
    @JSONField(name = "params")
    val params: String? = null,
) {
    fun getFirstParamValue(): String? {
        val paramString = params ?: return null
        if (paramString.isBlank()) {
            return null
        }
        // 最多处理一个参数
        return try {
            // A parse exception, a null or empty array, or a null first element all give null. For
            // example, [{"value":"a"},{"value":"b"}] returns "a".
            val paramArray = JSON.parseArray(paramString) ?: return null
            if (paramArray.isEmpty()) {
                return null
            }
            val paramObjet = paramArray.getJSONObject(0) ?: return null
            paramObjet.getString("value")
        } catch (e: Exception) {
            null
        }
    }
}
