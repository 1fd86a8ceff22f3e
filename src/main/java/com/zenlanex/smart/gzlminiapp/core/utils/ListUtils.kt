/*
 * Null-tolerant list checks for Java callers, where a null list counts as empty.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

object ListUtils {

    /**
     * 校验集合是否为空
     */
    @JvmStatic
    fun isEmpty(list: List<Any?>?): Boolean =
        list.isNullOrEmpty()

    /**
     * 判断集合是否不为空（或 null）
     */
    @JvmStatic
    fun isNotEmpty(list: List<Any?>?): Boolean =
        !isEmpty(list)

}
