/*
 * Pairs a nullable list of page ids with a nullable page path and prints them compactly.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

data class MiniContainerPageBean(
    /**
     * 页面id列表
     */
    var pageIds: List<String>?,
    /**
     * 页面路径
     */
    var pagePath: String?
) {
    override fun toString(): String {
        return StringBuilder().apply {
            append("MiniContainerPageBean(ids=")
            // A null list prints as null; a list [a, b] prints as a, b.
            append(pageIds?.joinToString())
            append(", path=")
            append(pagePath)
            append(')')
        }.toString()
    }
}
